package kr.dradavan.ruler;

import android.view.View;

/**
 * Cancel of the width dialog: closes it, nothing stored.
 */
class CancelClickListener implements View.OnClickListener {
    final DialogWidth dialogWidth;

    CancelClickListener(DialogWidth dialogwidth) {
        dialogWidth = dialogwidth;
    }

    @Override
    public void onClick(View view) {
        // Leaves "devicewidth" untouched, so the ruler keeps its previous scale.
        dialogWidth.finish();
    }
}
