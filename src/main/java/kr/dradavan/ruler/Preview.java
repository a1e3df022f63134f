/*
 * Runs the camera preview on this surface and keeps the latest frame for capture. The camera, the
 * active and paused flags and the frame are all static, so every Preview and the static helpers
 * share one camera. surfaceCreated opens the camera only when the flags allow it and none is open,
 * surfaceChanged starts the preview, and surfaceDestroyed releases it. The zoom and focus helpers
 * do nothing while the camera is null, and getPreviewBitmap turns the stored NV21 frame into an
 * RGB bitmap.
 */
package kr.dradavan.ruler;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.util.List;

/**
 * The camera preview behind the camera protractor. The camera opens when the surface exists and
 * the preview is active and not paused, and is released when the surface goes. The last preview
 * frame is kept for captures.
 */
public class Preview extends SurfaceView implements SurfaceHolder.Callback, Camera.PreviewCallback {
    static Camera camera;
    static final Camera.AutoFocusCallback autoFocusCallback = new EmptyAutoFocusCallback();
    private static boolean cameraActive;
    private static boolean paused;
    private static byte[] lastFrame;
    private static int frameWidth;
    private static int frameHeight;

    public Preview(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    static void setCameraActive(boolean active) {
        cameraActive = active;
    }

    static void setPaused(boolean pause) {
        paused = pause;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The null check keeps a repeated surfaceCreated from opening the camera a second time.
        if (!cameraActive || paused || camera != null) {
            return;
        }
        try {
            camera = Camera.open();
            Camera.Parameters parameters = camera.getParameters();
            // NV21 is the layout that getPreviewBitmap decodes, so the two must change together.
            parameters.setPreviewFormat(ImageFormat.NV21);
            camera.setParameters(parameters);
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(this);
        } catch (IOException | RuntimeException e) {
            // No camera, or it is in use: the protractor still works without the picture.
            e.printStackTrace();
            release();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (camera == null) {
            return;
        }
        // The preview is started only here, so it runs once the surface has reported a size;
        // stopping first restarts it for a changed size.
        camera.stopPreview();
        camera.startPreview();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        release();
    }

    private static void release() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        // The size is read from the current parameters with every frame, so the stored width and
        // height match the frame they index.
        Camera.Size size = cam.getParameters().getPreviewSize();
        frameWidth = size.width;
        frameHeight = size.height;
        lastFrame = data;
    }

    static boolean isAutoFocusSupported() {
        if (camera == null) {
            return false;
        }
        List<String> modes = camera.getParameters().getSupportedFocusModes();
        return modes != null && modes.contains(Camera.Parameters.FOCUS_MODE_AUTO);
    }

    /** Runs one autofocus pass after the delay. */
    static void requestAutoFocus(int delayMs) {
        if (camera != null) {
            new Handler(Looper.getMainLooper()).postDelayed(new AutoFocusRunnable(), delayMs);
        }
    }

    /** Step 0 to AppUtils.maxZoom, spread over the camera's zoom range; -99 only shows the zoom icons. */
    static void setZoom(int step) {
        if (camera == null || step == -99) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        if (parameters.isZoomSupported()) {
            // Multiplies before dividing, so with a camera maximum of 30, step s gives
            // 30*s/AppUtils.maxZoom rounded down: step 0 is 0 and step AppUtils.maxZoom is the
            // full 30.
            parameters.setZoom(parameters.getMaxZoom() * step / AppUtils.maxZoom);
            camera.setParameters(parameters);
        }
    }

    /** The last preview frame, decoded from NV21 (YCrCb 4:2:0); null before the first one. */
    static Bitmap getPreviewBitmap() {
        if (lastFrame == null) {
            return null;
        }
        int[] colors = new int[frameWidth * frameHeight];
        for (int y = 0; y < frameHeight; y++) {
            for (int x = 0; x < frameWidth; x++) {
                int luma = lastFrame[y * frameWidth + x] & 0xff;
                // Chroma follows the width*height luma bytes as V,U pairs, one chroma row for
                // every two pixel rows; x & ~1 makes both pixels of a pair read the same pair,
                // e.g. pixel (1,1) of a 4x4 frame reads V at 16 and U at 17.
                int chroma = frameWidth * frameHeight + (y / 2) * frameWidth + (x & ~1);
                int v = (lastFrame[chroma] & 0xff) - 128;
                int u = (lastFrame[chroma + 1] & 0xff) - 128;
                // With V and U bytes at 128, both zero after the offset, each channel equals the
                // luma, so luma 200 gives grey 200.
                colors[y * frameWidth + x] = Color.rgb(clamp(luma + 1.402f * v),
                        clamp(luma - 0.344f * u - 0.714f * v), clamp(luma + 1.772f * u));
            }
        }
        return Bitmap.createBitmap(colors, frameWidth, frameHeight, Bitmap.Config.ARGB_8888);
    }

    private static int clamp(float value) {
        // The sums can leave 0..255, e.g. luma 250 with V 100 gives about 390 for red, which is
        // clamped to 255.
        return Math.max(0, Math.min(255, Math.round(value)));
    }
}
