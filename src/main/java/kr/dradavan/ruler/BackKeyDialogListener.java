/*
 * Key listener that blocks menu, search and back presses on a dialog so they cannot close it.
 */
package kr.dradavan.ruler;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyDialogListener implements DialogInterface.OnKeyListener {
    BackKeyDialogListener(IntroCheck intro){
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

        // Returning true consumes the key; false leaves it to the dialog's default handling.
        if(keyCode== KeyEvent.KEYCODE_MENU || keyCode== KeyEvent.KEYCODE_SEARCH || keyCode== KeyEvent.KEYCODE_BACK)
            return true;    // no response
        else
            return false;   // activity response
    }
}
