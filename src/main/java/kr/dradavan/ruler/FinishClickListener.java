/*
 * View click handler that closes the PrefActivity it was built with by calling finish.
 */
package kr.dradavan.ruler;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final PrefActivity prefActivity;

    FinishClickListener(PrefActivity prefactivity) {
        prefActivity = prefactivity;
    }

    @Override
    public void onClick(View view) {
        prefActivity.finish();
    }
}
