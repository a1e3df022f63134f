/*
 * Starts IntroCheck with the launcher's MAIN intent and checks the dialog that the licence check
 * leads to. Setup idles the main looper so the check's result can arrive, then keeps the latest
 * dialog. The tests cover the not-licensed message, the help and exit buttons, the back key and
 * the error dialog.
 */
package kr.dradavan.ruler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The licence check at start, launched as a phone's launcher does. */
@RunWith(RobolectricTestRunner.class)
public class IntroCheckTest {
    private IntroCheck intro;
    private AlertDialog dialog;

    @Before
    public void launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        intro = Robolectric.buildActivity(IntroCheck.class, launcher).setup().get();
        ShadowLooper.idleMainLooper();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void refusedLicenceShowsNotLicensedAndNeverOpensTheRuler() {
        assertTrue(dialog.isShowing());
        assertEquals(intro.getString(R.string.license_fail), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // checkResult starts at -1, and proceed, which would open the ruler, sets it to the
        // result; a non-zero value here goes with no ruler intent started.
        assertNotEquals(0, IntroCheck.checkResult);
        assertNull(shadowOf(intro).getNextStartedActivity());
    }

    @Test
    public void helpOpensTheHelpPageAndCloses() {
        // Help must start an ACTION_VIEW intent for the help page and close this screen once the
        // looper runs.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent help = shadowOf(intro).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, help.getAction());
        assertTrue(help.getDataString().startsWith("http://help.example/"));
        assertTrue(intro.isFinishing());
    }

    @Test
    public void exitClosesAndBackDoesNothing() {
        // The dialog is built not cancelable and with its own key listener, so a full back press
        // must leave it showing and the activity running.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(dialog.isShowing());
        assertFalse(intro.isFinishing());

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(intro.isFinishing());
    }

    @Test
    public void checkErrorShowsTheErrorDialogWithoutHelp() {
        // The latest dialog is then expected to be onCreateDialog's id 0 form: the error message
        // and no positive button, since that branch sets only the exit button.
        new IntroCheckListener(intro).c(0);
        AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(intro.getString(R.string.license_error), ((TextView) error.findViewById(android.R.id.message)).getText().toString());
        assertFalse(error.getButton(DialogInterface.BUTTON_POSITIVE).isShown());
    }
}
