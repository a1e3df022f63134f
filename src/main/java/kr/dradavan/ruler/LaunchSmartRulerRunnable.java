/*
 * Has the given SmartRuler start the SmartRuler activity, building the intent from its application
 * context.
 */
package kr.dradavan.ruler;

import android.content.Intent;

class LaunchSmartRulerRunnable implements Runnable {
    final SmartRuler smartRuler;

    LaunchSmartRulerRunnable(SmartRuler smartruler) {
        smartRuler = smartruler;
    }

    @Override
    public void run() {
        smartRuler.startActivity(new Intent(smartRuler.getApplicationContext(), SmartRuler.class));
    }
}
