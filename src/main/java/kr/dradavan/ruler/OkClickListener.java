package kr.dradavan.ruler;

import android.view.View;
import android.widget.EditText;

/**
 * OK of the width dialog: stores the typed width in mm as "devicewidth" and closes. Inches are
 * converted; an empty or unreadable entry only shows a toast.
 */
class OkClickListener implements View.OnClickListener {
    final DialogWidth dialogWidth;

    OkClickListener(DialogWidth dialogwidth, String value) {
        dialogWidth = dialogwidth;
    }

    @Override
    public void onClick(View view) {
        String text = ((EditText) dialogWidth.findViewById(R.id.width)).getText().toString();
        float width;
        try {
            // Trim lets padded entries parse; an empty entry throws and ends in the toast branch,
            // leaving the dialog open.
            width = Float.parseFloat(text.trim());
        } catch (NumberFormatException e) {
            dialogWidth.showToast(dialogWidth.getString(R.string.dialog_width_empty));
            return;
        }
        if (SmartRuler.distanceUnit != 0) {
            // Any unit other than 0 is taken as inches: 2 in becomes 50.8 mm.
            width = width * 25.4f;
        }
        // Stored as the float's text, so an entry of 60 becomes "60.0".
        dialogWidth.preferences.edit().putString("devicewidth", "" + width).apply();
        dialogWidth.finish();
    }
}
