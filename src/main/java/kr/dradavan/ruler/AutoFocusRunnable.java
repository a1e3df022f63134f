/*
 * Starts autofocus on the static Preview camera and logs any RuntimeException instead of crashing.
 */
package kr.dradavan.ruler;

final class AutoFocusRunnable implements Runnable {

    @Override
    public void run() {
        try {
            Preview.camera.autoFocus(Preview.autoFocusCallback);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
