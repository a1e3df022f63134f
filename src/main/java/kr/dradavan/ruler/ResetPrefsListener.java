/*
 * Resets every preference except the five smart* entries. It reads those five, clears the editor,
 * writes them back and applies, then shows a toast and closes PrefActivity.
 */
package kr.dradavan.ruler;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.Toast;

class ResetPrefsListener implements DialogInterface.OnClickListener {
    final PrefActivity prefActivity;
    final SharedPreferences.Editor editor;
    final SharedPreferences preferences;

    ResetPrefsListener(PrefActivity prefActivity, SharedPreferences preferences, SharedPreferences.Editor editor) {
        this.prefActivity = prefActivity;
        this.preferences = preferences;
        this.editor = editor;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // These reads must happen before apply. The editor applies clear() ahead of the puts
        // whatever the call order, so the five keys survive the reset.
        boolean check_smart = preferences.getBoolean("smartcheck", false);
        int count_smart = preferences.getInt("smartcount", 0);
        boolean check_comment = preferences.getBoolean("smartcomment", true);
        String connect_smart = preferences.getString("smartconnect", "");
        String country_smart = preferences.getString("smartcountry", "");

        editor.clear();
        editor.putBoolean("smartcheck", check_smart);
        editor.putInt("smartcount", count_smart);
        editor.putBoolean("smartcomment", check_comment);
        editor.putString("smartconnect", connect_smart);
        editor.putString("smartcountry", country_smart);
        editor.apply();

        Toast toast = Toast.makeText(prefActivity, prefActivity.getString(R.string.reset_ok), Toast.LENGTH_SHORT);
        toast.show();
        prefActivity.finish();
    }
}
