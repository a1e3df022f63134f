/*
 * Dialog button handler that finishes IntroCheck whichever button was pressed, because the button
 * index is ignored.
 */
package kr.dradavan.ruler;

import android.content.DialogInterface;

class IntroExitListener implements DialogInterface.OnClickListener {
    final IntroCheck introCheck;

    IntroExitListener(IntroCheck introcheck) {
        introCheck = introcheck;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        introCheck.finish();
    }
}
