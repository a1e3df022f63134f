/*
 * Closes the clicked dialog and only logs an IllegalArgumentException from dismiss; the
 * PrefActivity argument is not stored.
 */
package kr.dradavan.ruler;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

    DismissDialogListener(PrefActivity prefActivity) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            dialog.dismiss();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
}
