/*
 * Applies a thread type chosen from a list dialog, where which is the index of the chosen item.
 */
package kr.dradavan.ruler;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

class ThreadTypeClickListener implements DialogInterface.OnClickListener {
    final RulerView rulerView;

    ThreadTypeClickListener(RulerView rulerview) {
        rulerView = rulerview;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Choosing the current type does nothing. Otherwise the type is stored as a string and
        // also set on the static SmartRuler.threadType, so the redraw sees it without reloading
        // preferences.
        if (SmartRuler.threadType != which) {
            if (SmartRuler.effectRuler && rulerView.effectPlayer != null) {
                rulerView.effectPlayer.playBeep(0);
            }

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(rulerView.context);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("threadtype", Integer.toString(which));
            editor.apply();

            SmartRuler.threadType = which;
            rulerView.requestRedraw();
        }
    }
}
