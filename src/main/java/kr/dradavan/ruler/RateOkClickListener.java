/*
 * Clears the "smartcomment" flag through the given editor, then hands the same dialog and button
 * id to MarketLinkListener. The flag is applied first, so it is off even if opening the store
 * fails.
 */
package kr.dradavan.ruler;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * The rate dialog's OK: stops asking, then opens the app's store page.
 */
final class RateOkClickListener implements DialogInterface.OnClickListener {
	final Context context;
	final SharedPreferences.Editor editor;

	RateOkClickListener(Context context, SharedPreferences.Editor editor) {
		this.context = context;
		this.editor = editor;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		editor.putBoolean("smartcomment", false);
		editor.apply();
		new MarketLinkListener(context).onClick(dialog, id);
	}
}
