package kr.dradavan.ruler;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.test.core.app.ApplicationProvider;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

import java.time.Duration;

/** Test helper: starts SmartRuler as the licence check would, and acts on its screen as a user. */
final class Screen {
    private Screen() {
    }

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext());
    }

    /**
     * Starts SmartRuler on a device with an accelerometer and a calibrated width of 47 mm (10 px a mm
     * on the 470 px long side), with the given string settings as key, value pairs; closes the expiry
     * notice and shows the ruler once.
     */
    static SmartRuler start(String... settings) {
        // The calibrated width is 47 mm. On the 470 px long side that is 10 px a mm, the scale the
        // tap positions in the tests rely on.
        SharedPreferences.Editor editor = prefs().edit().putString("devicewidth", "47");
        // Settings come as key, value pairs, so an odd count throws ArrayIndexOutOfBoundsException
        // on the last key. A pair naming devicewidth overrides the 47 above.
        for (int i = 0; i < settings.length; i += 2) {
            editor.putString(settings[i], settings[i + 1]);
        }
        // apply updates the in-memory preferences at once, so the activity built below reads these
        // values.
        editor.apply();
        // The sensor is added before setup, so the activity finds a default accelerometer while it
        // is created.
        shadowOf(sensors()).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        controller = Robolectric.buildActivity(SmartRuler.class).setup();
        SmartRuler activity = controller.get();
        // Runs work posted during setup, so dialogs it shows exist before the loop below.
        idle();
        // Every dialog shown so far is dismissed, not only the expiry notice.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            dialog.dismiss();
        }
        draw(activity);
        return activity;
    }

    /**
     * Only the latest start is kept, and comeBack and destroy act on it.
     */
    private static ActivityController<SmartRuler> controller;

    /** Back on the ruler from another screen, which it reloads its settings from. */
    static void comeBack() {
        // This is the lifecycle order of returning from another activity, so the restart and
        // resume steps run again.
        controller.pause().stop().restart().start().resume();
        idle();
        draw(controller.get());
    }

    /** The user leaves the screen for good. */
    static void destroy() {
        controller.pause().stop().destroy();
    }

    /** How many live threads run code of the given class. */
    static int threadsIn(Class<?> type) {
        int count = 0;
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                // The prefix match also counts nested and anonymous classes such as Name$1. The
                // break counts each thread at most once.
                if (frame.getClassName().startsWith(type.getName())) {
                    count++;
                    break;
                }
            }
        }
        return count;
    }

    static void idle() {
        ShadowLooper.idleMainLooper();
    }

    static RulerView ruler(Activity activity) {
        return activity.findViewById(R.id.custom_view);
    }

    /** Draws the ruler view, as the screen does. */
    static Canvas draw(Activity activity) {
        RulerView view = ruler(activity);
        // createBitmap throws on a zero width or height, so the view must already be laid out.
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        return canvas;
    }

    /** Draws the ruler view and returns the texts it shows, each followed by '|'. */
    static String shown(Activity activity) {
        ShadowCanvas drawn = shadowOf(draw(activity));
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < drawn.getTextHistoryCount(); i++) {
            texts.append(drawn.getDrawnTextEvent(i).text).append('|');
        }
        return texts.toString();
    }

    static void touch(Activity activity, int action, float x, float y) {
        // Coordinates are in the view's own pixels. Down time, event time and meta state are all
        // 0.
        ruler(activity).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    static void tap(Activity activity, float x, float y) {
        touch(activity, MotionEvent.ACTION_DOWN, x, y);
        touch(activity, MotionEvent.ACTION_UP, x, y);
    }

    /** Two fingers down and held. */
    static void twoFingers(Activity activity, float x1, float y1, float x2, float y2) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        float[][] points = {{x1, y1}, {x2, y2}};
        for (int i = 0; i < 2; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = points[i][0];
            coords[i].y = points[i][1];
        }
        // The first finger goes down alone. The second joins only through the two-pointer
        // ACTION_MOVE below, with no ACTION_POINTER_DOWN, and no UP follows, so both stay down.
        touch(activity, MotionEvent.ACTION_DOWN, x1, y1);
        // The arguments after the coordinates are meta state and button state 0, precision 1 on
        // both axes, then device, edge flags, source and flags 0.
        ruler(activity).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /** Presses and holds until the long press fires, then lifts. */
    static void longPress(Activity activity, float x, float y) {
        touch(activity, MotionEvent.ACTION_DOWN, x, y);
        // Waits 100 ms past the timeout, so the pending long-press callback has run before the
        // lift. A 500 ms timeout gives 600 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        touch(activity, MotionEvent.ACTION_UP, x, y);
    }

    static SensorManager sensors() {
        return (SensorManager) ApplicationProvider.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
    }

    /** One accelerometer reading, in m/s². */
    static void accelerometer(float x, float y, float z) {
        Sensor sensor = sensors().getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Only listeners registered at this moment get the reading.
        shadowOf(sensors()).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[] {x, y, z}).build());
    }
}
