/*
 * Autofocus callback whose handler ignores both the success flag and the camera.
 */
package kr.dradavan.ruler;

import android.hardware.Camera;

final class EmptyAutoFocusCallback implements Camera.AutoFocusCallback {
    EmptyAutoFocusCallback() {

    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
    }
}
