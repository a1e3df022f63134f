package kr.dradavan.ruler;

import android.preference.Preference;

/**
 * Opens the reset confirmation dialog, id 0 in PrefActivity.
 */
class PrefShowDialogListener implements Preference.OnPreferenceClickListener {
    final PrefActivity prefActivity;

    PrefShowDialogListener(PrefActivity prefactivity) {
        prefActivity = prefactivity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
            prefActivity.showDialog(0);  // create & show reset alert
            // True marks the click as handled.
            return true;
    }
}
