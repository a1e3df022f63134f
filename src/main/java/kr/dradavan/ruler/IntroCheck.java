package kr.dradavan.ruler;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import a.b.a.a.a.RefusingLicenseChecker;

/**
 * The launcher: runs the licence check at every start and opens SmartRuler only when it passes.
 */
public class IntroCheck extends Activity {
    /** 0 means licensed; it starts non-zero, so an unchecked start never counts as licensed. */
    static int checkResult = -1;
    static boolean verified;
    static String checkStatus = "";
    static String checkDetail = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkStatus = "checking";
        // The result comes back through IntroCheckListener; until it does, checkResult stays
        // non-zero and the ruler is not opened.
        new RefusingLicenseChecker().checkAccess(new IntroCheckListener(this));
    }

    /** Licensed: opens the ruler and closes this screen. */
    void proceed(int result) {
        checkResult = result;
        verified = true;
        checkStatus = "licensed";
        startActivity(new Intent(this, SmartRuler.class));
        // Finishing drops the check screen from the back stack, so back from the ruler does not
        // return here.
        finish();
    }

    /** Id 0 is the check's error; any other id (-1 or the refusal's code) is "not licensed". */
    @Override
    protected Dialog onCreateDialog(int id) {
        checkStatus = (id == 0) ? "error" : "not licensed";
        // Keeps the raw id, so the error (0) and a refusal code stay distinguishable.
        checkDetail = "" + id;
        // The dialog is not cancelable and BackKeyDialogListener handles the back key, so only
        // Exit or help leave it, and neither opens the ruler.
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(R.string.license_title)
                .setCancelable(false)
                .setOnKeyListener(new BackKeyDialogListener(this))
                .setNegativeButton(R.string.exit, new IntroExitListener(this));
        // Only a refusal offers the help button; the error dialog has none.
        if (id == 0) {
            builder.setMessage(R.string.license_error);
        } else {
            builder.setMessage(R.string.license_fail)
                    .setPositiveButton(R.string.license_help, new LicenseHelpClickListener(this));
        }
        return builder.create();
    }
}
