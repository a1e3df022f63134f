package kr.dradavan.ruler;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.ByteArrayOutputStream;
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
    private static int frameFormat;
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
        if (!cameraActive || paused || camera != null) {
            return;
        }
        try {
            camera = Camera.open();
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
        Camera.Parameters parameters = cam.getParameters();
        Camera.Size size = parameters.getPreviewSize();
        frameFormat = parameters.getPreviewFormat();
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

    /** Step 0 to AppUtils.defaultRulerKind, spread over the camera's zoom range; -99 only shows the zoom icons. */
    static void setZoom(int step) {
        if (camera == null || step == -99) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        if (parameters.isZoomSupported()) {
            parameters.setZoom(parameters.getMaxZoom() * step / AppUtils.defaultRulerKind);
            camera.setParameters(parameters);
        }
    }

    /** The last preview frame, decoded from the camera's preview format; null before the first one. */
    static Bitmap getPreviewBitmap() {
        if (lastFrame == null) {
            return null;
        }
        YuvImage image = new YuvImage(lastFrame, frameFormat, frameWidth, frameHeight, null);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        image.compressToJpeg(new Rect(0, 0, frameWidth, frameHeight), 90, jpeg);
        return BitmapFactory.decodeByteArray(jpeg.toByteArray(), 0, jpeg.size());
    }
}
