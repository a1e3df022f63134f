/*
 * Drives ruler kind 3, the protractor over the camera preview, on Robolectric's shadow camera. It
 * covers preview start and release, sensor and touch angles, zoom by keys and icons, autofocus,
 * capture to storage, the camera permission restart and long presses. Camera permission is granted
 * before each test, and startCamera plays the surface callbacks by hand so Preview opens its
 * static camera. The @After hook destroys the surface so that camera is released before the next
 * test, and camera abilities such as zoom and focus modes are set by writing raw parameters to the
 * open camera.
 */
package kr.dradavan.ruler;

import static kr.dradavan.ruler.Screen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.hardware.SensorManager;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.SurfaceHolder;

import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

/** Ruler kind 3: the protractor over the camera's preview, on Robolectric's camera. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class CameraProtractorTest {
    private static final float G = SensorManager.GRAVITY_EARTH;
    private final Application application = ApplicationProvider.getApplicationContext();
    private ShadowSurfaceView.FakeSurfaceHolder surface;

    @Before
    public void grantCamera() {
        // Without this grant the ruler asks for the permission instead, as
        // grantedCameraPermissionRestartsTheRuler shows.
        shadowOf(application).grantPermissions(Manifest.permission.CAMERA);
    }

    /** Starts kind 3 and lets the preview's surface come up, as the window does. */
    private SmartRuler startCamera() {
        SmartRuler activity = start("rulerkind", "3");
        surface = shadowOf((Preview) activity.findViewById(R.id.preview_ruler)).getFakeSurfaceHolder();
        // Created then changed, in that order: Preview opens the camera on creation and starts its
        // preview only on the change.
        for (SurfaceHolder.Callback callback : surface.getCallbacks()) {
            callback.surfaceCreated(surface);
            callback.surfaceChanged(surface, ImageFormat.NV21, 320, 470);
        }
        return activity;
    }

    @After
    public void surfaceGoes() {
        // surface is null when a test never reached startCamera.
        if (surface != null) {
            for (SurfaceHolder.Callback callback : surface.getCallbacks()) {
                callback.surfaceDestroyed(surface);
            }
        }
    }

    private static void camera(String key, String value) {
        // getParameters hands back a separate object, so a change counts only once it is written
        // back with setParameters.
        Camera.Parameters parameters = Preview.camera.getParameters();
        parameters.set(key, value);
        Preview.camera.setParameters(parameters);
    }

    @Test
    public void previewRunsUnderAProtractorThatFollowsSensorAndTouch() {
        SmartRuler activity = startCamera();
        assertTrue(shadowOf(Preview.camera).isPreviewing());
        // x = -G cos 30° and y = G sin 30° tilt the device by 30°, which is read as 30° with 60°
        // beside it.
        accelerometer(-G * (float) Math.cos(Math.toRadians(30)), G * 0.5f, 0);
        assertTrue(shown(activity), shown(activity).contains("|30.0˚|60.0˚|"));

        tap(activity, 60, 116);
        assertTrue(shown(activity), shown(activity).contains("|45.0˚|"));

        // Called here and again by @After; the second call finds no camera, so release does
        // nothing.
        surfaceGoes();
        assertEquals(null, Preview.camera);
    }

    @Test
    public void volumeKeysAndZoomIconsStepTheCameraZoom() {
        SmartRuler activity = startCamera();
        camera("zoom-supported", "true");
        // These are the raw keys behind isZoomSupported and getMaxZoom.
        camera("max-zoom", "30");
        Camera camera = Preview.camera;

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        // The first press only turns the zoom icons on; the zoom is still 0.
        assertTrue(RulerView.zoomActive);
        assertEquals(0, camera.getParameters().getZoom());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        // Each further step adds 30*step/AppUtils.maxZoom from Preview.setZoom, which is 6 here;
        // the zoom-in icon at 170,87 adds another 6, and volume-down goes back from 12 to 6.
        assertEquals(6, camera.getParameters().getZoom());

        tap(activity, 170, 87);
        assertEquals(12, camera.getParameters().getZoom());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(6, camera.getParameters().getZoom());
    }

    @Test
    public void autofocusItemAsksTheCameraToFocus() {
        SmartRuler activity = startCamera();
        // Listing auto among the focus modes makes isAutoFocusSupported return true.
        camera("focus-mode-values", "auto,infinity");
        assertTrue(Preview.isAutoFocusSupported());
        shadowOf(activity).clickMenuItem(3);
        // The request is checked only after 150 ms of main-looper time, so a focus posted with a
        // shorter delay is seen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertTrue(shadowOf(Preview.camera).hasRequestedAutoFocus());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void captureAsksForStorageThenSavesTheFrameBehindTheView() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SmartRuler activity = startCamera();
        // A 4x4 NV21 frame holds 16 luma and 8 chroma bytes (4*4*3/2 = 24); luma 200 with neutral
        // chroma 128 decodes to grey 200.
        camera("preview-size", "4x4");
        byte[] frame = new byte[24];
        Arrays.fill(frame, 0, 16, (byte) 200);
        Arrays.fill(frame, 16, 24, (byte) 128);
        shadowOf(Preview.camera).invokePreviewCallback(frame);
        // The ints are compared as numbers within 0x030303, which allows small differences in the
        // low colour bytes.
        assertEquals(Color.rgb(200, 200, 200), Preview.getPreviewBitmap().getPixel(1, 1), 0x030303);

        // The BitmapSaveTask thread count is taken first, so the end of the test can check that
        // the capture leaves no extra one.
        int savers = threadsIn(BitmapSaveTask.class);
        shadowOf(activity).clickMenuItem(4);
        // The capture asks for storage first; the grant is then set and reported back with request
        // code 2.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(2, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[] {PackageManager.PERMISSION_GRANTED});
        // The save runs off the main thread; up to 100 polls 50 ms apart wait while
        // ScreenshotHelper.saving is set, idling the looper between them.
        for (int i = 0; i < 100 && ScreenshotHelper.saving; i++) {
            Thread.sleep(50);
            idle();
        }

        String path = prefs().getString("capturepath", "");
        // The file lands under smart-tools/protractor_ in external storage and is not empty, and
        // its path is stored as capturepath.
        assertTrue(path, path.startsWith(new File(Environment.getExternalStorageDirectory(), "smart-tools/protractor_").getPath()));
        assertTrue(new File(path).length() > 0);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(activity.getString(R.string.capture_done)));

        // Five seconds of looper time let pending posts run, then up to 20 waits of 50 ms give the
        // save thread time to end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        for (int i = 0; i < 20 && threadsIn(BitmapSaveTask.class) > savers; i++) {
            Thread.sleep(50);
        }
        assertEquals(savers, threadsIn(BitmapSaveTask.class));
    }

    @Test
    public void grantedCameraPermissionRestartsTheRuler() {
        shadowOf(application).denyPermissions(Manifest.permission.CAMERA);
        SmartRuler activity = start("rulerkind", "3");
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Request code 1 is the camera request; granting it finishes this ruler, and a second of
        // looper time lets a new SmartRuler start.
        activity.onRequestPermissionsResult(1, new String[] {Manifest.permission.CAMERA}, new int[] {PackageManager.PERMISSION_GRANTED});
        assertTrue(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Intent again = shadowOf(activity).getNextStartedActivity();
        assertEquals(SmartRuler.class.getName(), again.getComponent().getClassName());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void longPressesSwitchTheLineColoursAndStoreTheRollZero() {
        SmartRuler activity = startCamera();
        // Counts the opaque pure black and pure white pixels of the drawn ruler; the long press at
        // 40,60 must lower the black count and raise the white one.
        int[] before = blackAndWhitePixels(activity);
        longPress(activity, 40, 60);
        int[] after = blackAndWhitePixels(activity);
        assertTrue(after[0] < before[0] && after[1] > before[1]);

        // A 5° tilt held while pressing 280,450 is stored as the roll zero, within 0.05.
        accelerometer(-G * (float) Math.cos(Math.toRadians(5)), G * (float) Math.sin(Math.toRadians(5)), 0);
        longPress(activity, 280, 450);
        assertEquals(5f, Float.parseFloat(prefs().getString("rollzero_ruler", "")), 0.05f);
    }

    private static int[] blackAndWhitePixels(SmartRuler activity) {
        RulerView view = ruler(activity);
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        int[] counts = new int[2];
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                int pixel = bitmap.getPixel(x, y);
                if (Color.alpha(pixel) > 200 && pixel == Color.BLACK) counts[0]++;
                if (Color.alpha(pixel) > 200 && pixel == Color.WHITE) counts[1]++;
            }
        }
        return counts;
    }
}
