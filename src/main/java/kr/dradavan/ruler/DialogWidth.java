package kr.dradavan.ruler;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Dialog activity for entering a width; the starting text comes from the launching intent and the
 * unit label follows SmartRuler.distanceUnit.
 */
public class DialogWidth extends Activity {

    SharedPreferences preferences;

    /**
     * These bounds, step and text size are not read anywhere in this class.
     */
    private final float minWidth = 50f;
    private final float maxWidth = 410f;
    private final float widthStep = 2f;
    private final float textSize = 16.5f;

    /**
     * Short-duration toast shown in this activity's context.
     */
    final void showToast(String text) {
        Toast toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        toast.show();
    }

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // set layout
        setContentView(R.layout.dialog_width);

        Intent intent = getIntent();
        // Null when the caller sent no "SmartRuler" extra; the field is then left empty.
        String value = intent.getStringExtra("SmartRuler");

        View wv = findViewById(R.id.width);
        ((EditText) wv).setText(value);

        // distanceUnit is the measurement unit : 0 : mm, otherwise : inch
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        // set description
        if (SmartRuler.distanceUnit != 0) {
            // Any nonzero distanceUnit counts as inch, so only 0 selects the mm label.
            wv = findViewById(R.id.unit);
            ((TextView) wv).setText(R.string.dialog_unit_inch);
        } else {
            wv = findViewById(R.id.unit);
            ((TextView) wv).setText(R.string.dialog_unit_mm);
        }

        // set OK
        wv = findViewById(R.id.button_ok);
        wv.setOnClickListener(new OkClickListener(this, value));

        // set Cancel
        wv = findViewById(R.id.button_cancel);
        wv.setOnClickListener(new CancelClickListener(this));
    }
}
