/*
 * Dialog button listener that turns the smartcomment preference off through the given editor.
 */
package kr.dradavan.ruler;

import android.content.DialogInterface;
import android.content.SharedPreferences;

final class SmartCommentOffListener implements DialogInterface.OnClickListener {
	final SharedPreferences.Editor editor;
	SmartCommentOffListener(SharedPreferences.Editor editor){
		this.editor = editor;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int id) {
	    editor.putBoolean("smartcomment", false);
	    // apply writes asynchronously and also commits any other pending edits made on the same
	    // editor.
	    editor.apply();
	}
}
