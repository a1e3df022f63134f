/*
 * Dialog button listener for the licensing error: it opens a help web page in a viewer app and
 * then closes the IntroCheck activity.
 */
package kr.dradavan.ruler;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class LicenseHelpClickListener implements DialogInterface.OnClickListener {
    final IntroCheck activity;
    LicenseHelpClickListener(IntroCheck intro){
        this.activity = intro;
    }

    /**
     * Ok click listener for licencing (Google Market License) error
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // open help page
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://help.example/2012/05/instructions-on-googles-license-problem.html")));
        } catch (android.content.ActivityNotFoundException ex) {
            ex.printStackTrace();
        }
        // Runs whether or not a viewer was found, so the activity always closes after the click.
        activity.finish();
    }

}
