/*
 * Shows the settings screen from the preferences resource and its layout, with a close button and
 * a reset item handled by PrefShowDialogListener. The reset confirmation comes from
 * onCreateDialog. Its yes button gets the default shared preferences and an editor of them, and
 * its no button dismisses the dialog.
 */
package kr.dradavan.ruler;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

/**
 * The settings screen: the preferences that SmartRuler reloads when it resumes, a reset item and a
 * close button.
 */
public class PrefActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pref);
        // Must run before findPreference, which returns null until the resource is added, so the
        // "reset" lookup on the next line would then throw.
        addPreferencesFromResource(R.xml.preferences);
        findPreference("reset").setOnPreferenceClickListener(new PrefShowDialogListener(this));
        findViewById(R.id.button_close).setOnClickListener(new FinishClickListener(this));
    }

    /** Dialog 0 confirms the reset. */
    @Override
    protected Dialog onCreateDialog(int id) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        return new AlertDialog.Builder(this)
                .setTitle(R.string.pref_reset)
                .setMessage(R.string.pref_reset_msg)
                .setPositiveButton(R.string.yes, new ResetPrefsListener(this, preferences, preferences.edit()))
                .setNegativeButton(R.string.no, new DismissDialogListener(this))
                .create();
    }
}
