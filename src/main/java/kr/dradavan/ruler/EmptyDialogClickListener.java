/*
 * Button listener with no action, for dialog buttons that need a listener but do nothing extra.
 */
package kr.dradavan.ruler;

import android.content.DialogInterface;

final class EmptyDialogClickListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int id) {
	}
}
