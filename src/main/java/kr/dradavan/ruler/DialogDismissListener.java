/*
 * Button listener that closes its dialog, printing and otherwise ignoring an
 * IllegalArgumentException thrown by dismiss.
 */
package kr.dradavan.ruler;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {
	
	@Override
	public void onClick(DialogInterface dialog, int id) {
		try {
			dialog.dismiss();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}
}
