package kr.dradavan.ruler;

import static kr.dradavan.ruler.Screen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** SmartRuler's modes, driven by touches, keys and sensor events; 10 px a mm. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class MainScreenTest {
    private static final float G = SensorManager.GRAVITY_EARTH;

    private static float sin(double degrees) {
        return (float) Math.sin(Math.toRadians(degrees));
    }

    private static float cos(double degrees) {
        return (float) Math.cos(Math.toRadians(degrees));
    }

    @Test
    public void rulerTouchShowsMillimetresThenInchFractionsAfterTheUnitSwitch() {
        SmartRuler ruler = start();
        tap(ruler, 200, 300);
        assertTrue(shown(ruler), shown(ruler).contains("|20.0 x 30.0|"));

        shadowOf(ruler).clickMenuItem(1);
        assertEquals("1", prefs().getString("distanceunit", ""));
        tap(ruler, 127, 300);
        assertTrue(shown(ruler), shown(ruler).contains("| 1/2\"|"));
    }

    @Test
    public void rulerTwoFingersMeasureARangeThatTheLockFreezes() {
        SmartRuler ruler = start();
        twoFingers(ruler, 100, 100, 250, 300);
        assertTrue(shown(ruler), shown(ruler).contains("|15.0|20.0|"));

        tap(ruler, 315, 465);
        tap(ruler, 50, 50);
        assertTrue(shown(ruler), shown(ruler).contains("|15.0|20.0|"));
    }

    @Test
    public void rulerPageArrowMovesByAScreenWidth() {
        SmartRuler ruler = start("lengthlong", "0");
        tap(ruler, 300, 60);
        tap(ruler, 100, 300);
        assertTrue(shown(ruler), shown(ruler).contains("|42.0 x 30.0|"));
    }

    @Test
    public void rulerTopStripScrolls() {
        SmartRuler ruler = start("lengthlong", "1");
        touch(ruler, MotionEvent.ACTION_DOWN, 200, 50);
        touch(ruler, MotionEvent.ACTION_MOVE, 100, 50);
        touch(ruler, MotionEvent.ACTION_UP, 100, 50);
        tap(ruler, 100, 300);
        assertTrue(shown(ruler), shown(ruler).contains("|20.0 x 30.0|"));
    }

    @Test
    public void rulerSideRulerAreaAndScaleFollowTheSettings() {
        prefs().edit().putBoolean("isvhside", false).apply();
        SmartRuler plain = start();
        tap(plain, 200, 300);
        assertTrue(shown(plain), shown(plain).contains("|20.0 mm|"));
        assertFalse(shown(plain), shown(plain).contains("20.0 x"));

        prefs().edit().putBoolean("isvhside", true).apply();
        SmartRuler scaled = start("lengthscale", "50");
        tap(scaled, 200, 300);
        assertTrue(shown(scaled), shown(scaled).contains("|100.0 x 150.0 cm|"));
        assertTrue(shown(scaled), shown(scaled).contains("|S = 1 / 50|"));
    }

    @Test
    public void protractorGivesTheAngleOfATouchAndBetweenTwoFingers() {
        SmartRuler protractor = start("rulerkind", "1");
        tap(protractor, 60, 116);
        assertTrue(shown(protractor), shown(protractor).contains("|45.0˚|135.0˚|"));

        twoFingers(protractor, 60, 116, 260, 116);
        assertTrue(shown(protractor), shown(protractor).contains("|90.0˚|"));
    }

    @Test
    public void inclinometerFollowsTheSensorAndAPressHoldsTheReading() {
        SmartRuler inclinometer = start("rulerkind", "2");
        accelerometer(-G * cos(30), G * sin(30), 0);
        assertTrue(shown(inclinometer), shown(inclinometer).contains("|30.0˚|60.0˚|Pitch = -60.3˚ (-29.7˚)|"));

        touch(inclinometer, MotionEvent.ACTION_DOWN, 160, 200);
        accelerometer(-G * cos(10), G * sin(10), 0);
        assertTrue(shown(inclinometer), shown(inclinometer).contains("|30.0˚|60.0˚|"));
    }

    @Test
    public void inclinometerZeroIsStoredOnlyWhenUpright() {
        SmartRuler inclinometer = start("rulerkind", "2");
        accelerometer(0, 0, G);
        shown(inclinometer);
        longPress(inclinometer, 280, 450);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(inclinometer.getString(R.string.noerect_msg)));
        assertFalse(prefs().contains("rollzero_ruler"));

        accelerometer(-G * cos(5), G * sin(5), 0);
        shown(inclinometer);
        longPress(inclinometer, 280, 450);
        assertEquals(5f, Float.parseFloat(prefs().getString("rollzero_ruler", "")), 0.05f);
    }

    @Test
    public void levelShowsTheTiltInTheChosenUnitAndStoresItsZero() {
        SmartRuler level = start("rulerkind", "4", "tiltunit", "1");
        accelerometer(G * sin(3), -G * sin(2), G);
        assertTrue(shown(level), shown(level).contains("|X = 3.5 %|Y = 5.2 %|"));

        longPress(level, 280, 450);
        assertEquals(2f, Float.parseFloat(prefs().getString("pitch0", "")), 0.05f);
        assertEquals(3f, Float.parseFloat(prefs().getString("roll0", "")), 0.05f);
    }

    @Test
    public void levelReadsTheOrientationSensorWhenChosen() {
        prefs().edit().putBoolean("isorient", true).apply();
        shadowOf(sensors()).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
        SmartRuler level = start("rulerkind", "4");
        Sensor orientation = sensors().getDefaultSensor(Sensor.TYPE_ORIENTATION);
        shadowOf(sensors()).sendSensorEventToListeners(SensorEventBuilder.newBuilder(orientation, new float[] {0, 4, 5}).build());
        assertTrue(shown(level), shown(level).contains("|X = 4.0˚|Y = 5.0˚|"));
    }

    @Test
    public void levelSoundPlaysWhenLevelOnceSwitchedOn() {
        prefs().edit().putBoolean("alarm_level", true).apply();
        SmartRuler level = start("rulerkind", "4");
        shadowOf(level).clickMenuItem(5);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        accelerometer(0, 0, G);
        shown(level);
        ShadowSoundPool sounds = shadowOf(level.effectPlayer.soundPool);
        assertTrue(sounds.wasResourcePlayed(R.raw.tuning1));
    }

    @Test
    public void threadGaugeTypeChooserTableSwitchAndCaliper() {
        SmartRuler gauge = start("rulerkind", "5");
        assertTrue(shown(gauge), shown(gauge).contains("7 tpi|") && shown(gauge).contains(" mm|"));

        tap(gauge, 300, 98);
        assertFalse(shown(gauge), shown(gauge).contains(" mm|"));

        twoFingers(gauge, 100, 200, 250, 200);
        assertTrue(shown(gauge), shown(gauge).contains("|15.0|"));

        tap(gauge, 30, 235);
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(chooser).clickOnItem(4);
        assertEquals("4", prefs().getString("threadtype", ""));
        assertTrue(shown(gauge), shown(gauge).startsWith("M2|"));
    }
}
