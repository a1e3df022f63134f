/*
 * Exercises SmartRuler's modes through the Screen helpers: the ruler, the protractor (kind 1), the
 * inclinometer (2), the level (4) and the thread gauge (5). It then covers the navigation drawer,
 * first launch, the rate dialog and the permission snackbars. Readings are checked in the text
 * that shown returns, where fields sit between bars, and settings go in and come out through the
 * default preferences. Tilts are given as accelerometer x, y and z in m/s², with G as standard
 * gravity, so -G cos a, G sin a, 0 tilts the device by a.
 */
package kr.dradavan.ruler;

import static kr.dradavan.ruler.Screen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.navigation.NavigationView;

import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowBuild;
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

    /**
     * Degree helpers that return float, the type the sensor values use.
     */
    private static float sin(double degrees) {
        return (float) Math.sin(Math.toRadians(degrees));
    }

    private static float cos(double degrees) {
        return (float) Math.cos(Math.toRadians(degrees));
    }

    @Test
    public void rulerTouchShowsMillimetresThenInchFractionsAfterTheUnitSwitch() {
        SmartRuler ruler = start();
        // At 10 px a mm, a tap at 200,300 lies 20 mm across and 30 mm down.
        tap(ruler, 200, 300);
        assertTrue(shown(ruler), shown(ruler).contains("|20.0 x 30.0|"));

        // Menu item 1 switches the distance unit and stores "1".
        shadowOf(ruler).clickMenuItem(1);
        assertEquals("1", prefs().getString("distanceunit", ""));
        // 127 px is 12.7 mm, which is half an inch, shown as a fraction.
        tap(ruler, 127, 300);
        assertTrue(shown(ruler), shown(ruler).contains("| 1/2\"|"));
    }

    @Test
    public void rulerScaleFromTheScreenDensityStaysAfterTheUnitSwitch() {
        // With devicewidth 0, switching the unit there and back must leave the reading exactly as
        // it was.
        SmartRuler ruler = start("devicewidth", "0");
        tap(ruler, 200, 300);
        String before = shown(ruler);
        shadowOf(ruler).clickMenuItem(1);
        shadowOf(ruler).clickMenuItem(1);
        assertEquals(before, shown(ruler));
    }

    @Test
    public void rulerTwoFingersMeasureARangeThatTheLockFreezes() {
        SmartRuler ruler = start();
        // Fingers at x 100 and 250 and at y 100 and 300 are 15 mm and 20 mm apart.
        twoFingers(ruler, 100, 100, 250, 300);
        assertTrue(shown(ruler), shown(ruler).contains("|15.0|20.0|"));

        // 315,465 is the lock; once it is on, a new tap at 50,50 leaves the 15 and 20 reading in
        // place.
        tap(ruler, 315, 465);
        tap(ruler, 50, 50);
        assertTrue(shown(ruler), shown(ruler).contains("|15.0|20.0|"));
    }

    @Test
    public void rulerPageArrowMovesByAScreenWidth() {
        SmartRuler ruler = start("lengthlong", "0");
        // With lengthlong 0, the arrow at 300,60 pages by one screen width: x 100 then reads 42 mm
        // instead of 10, so the page is 32 mm, or 320 px.
        tap(ruler, 300, 60);
        tap(ruler, 100, 300);
        assertTrue(shown(ruler), shown(ruler).contains("|42.0 x 30.0|"));
    }

    @Test
    public void rulerTopStripScrolls() {
        SmartRuler ruler = start("lengthlong", "1");
        // Dragging the top strip 100 px to the left scrolls by 10 mm, so x 100 reads 20 mm instead
        // of 10.
        touch(ruler, MotionEvent.ACTION_DOWN, 200, 50);
        touch(ruler, MotionEvent.ACTION_MOVE, 100, 50);
        touch(ruler, MotionEvent.ACTION_UP, 100, 50);
        tap(ruler, 100, 300);
        assertTrue(shown(ruler), shown(ruler).contains("|20.0 x 30.0|"));
    }

    @Test
    public void rulerSideRulerAreaAndScaleFollowTheSettings() {
        // With isvhside false only the length is shown, with its unit and no width x height pair.
        prefs().edit().putBoolean("isvhside", false).apply();
        SmartRuler plain = start();
        tap(plain, 200, 300);
        assertTrue(shown(plain), shown(plain).contains("|20.0 mm|"));
        assertFalse(shown(plain), shown(plain).contains("20.0 x"));

        prefs().edit().putBoolean("isvhside", true).apply();
        // Scale 50 multiplies the reading: 20 and 30 mm become 1000 and 1500 mm, shown as 100 and
        // 150 cm, with the scale S = 1 / 50.
        SmartRuler scaled = start("lengthscale", "50");
        tap(scaled, 200, 300);
        assertTrue(shown(scaled), shown(scaled).contains("|100.0 x 150.0 cm|"));
        assertTrue(shown(scaled), shown(scaled).contains("|S = 1 / 50|"));
    }

    @Test
    public void protractorGivesTheAngleOfATouchAndBetweenTwoFingers() {
        SmartRuler protractor = start("rulerkind", "1");
        // 60,116 reads 45°, with 135° for the other side.
        tap(protractor, 60, 116);
        assertTrue(shown(protractor), shown(protractor).contains("|45.0˚|135.0˚|"));

        // Touches at 60,116 and 260,116 are mirror images about x 160 and measure 90° between
        // them.
        twoFingers(protractor, 60, 116, 260, 116);
        assertTrue(shown(protractor), shown(protractor).contains("|90.0˚|"));
    }

    @Test
    public void inclinometerFollowsTheSensorAndAPressHoldsTheReading() {
        SmartRuler inclinometer = start("rulerkind", "2");
        // A 30° tilt shows 30° and 60° together with the pitch line.
        accelerometer(-G * cos(30), G * sin(30), 0);
        assertTrue(shown(inclinometer), shown(inclinometer).contains("|30.0˚|60.0˚|Pitch = -60.3˚ (-29.7˚)|"));

        // A finger held down freezes the reading, so the later 10° tilt still shows 30° and 60°.
        touch(inclinometer, MotionEvent.ACTION_DOWN, 160, 200);
        accelerometer(-G * cos(10), G * sin(10), 0);
        assertTrue(shown(inclinometer), shown(inclinometer).contains("|30.0˚|60.0˚|"));
    }

    @Test
    public void inclinometerZeroIsStoredOnlyWhenUpright() {
        SmartRuler inclinometer = start("rulerkind", "2");
        // Lying flat, with gravity all on z, counts as not upright: the long press only toasts
        // noerect_msg and stores no rollzero_ruler.
        accelerometer(0, 0, G);
        shown(inclinometer);
        longPress(inclinometer, 280, 450);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(inclinometer.getString(R.string.noerect_msg)));
        assertFalse(prefs().contains("rollzero_ruler"));

        // Upright with a 5° tilt, the long press stores 5 as rollzero_ruler, within 0.05.
        accelerometer(-G * cos(5), G * sin(5), 0);
        shown(inclinometer);
        longPress(inclinometer, 280, 450);
        assertEquals(5f, Float.parseFloat(prefs().getString("rollzero_ruler", "")), 0.05f);
    }

    @Test
    public void levelShowsTheTiltInTheChosenUnitAndStoresItsZero() {
        SmartRuler level = start("rulerkind", "4", "tiltunit", "1");
        // Percent is 100 times the tangent of the angle: X shows tan 2° ≈ 3.5 % from the y value
        // and Y shows tan 3° ≈ 5.2 % from the x value.
        accelerometer(G * sin(3), -G * sin(2), G);
        assertTrue(shown(level), shown(level).contains("|X = 3.5 %|Y = 5.2 %|"));

        // The long press stores the current tilts as the level's zero: 2° as pitch0 and 3° as
        // roll0.
        longPress(level, 280, 450);
        assertEquals(2f, Float.parseFloat(prefs().getString("pitch0", "")), 0.05f);
        assertEquals(3f, Float.parseFloat(prefs().getString("roll0", "")), 0.05f);
    }

    @Test
    public void levelReadsTheOrientationSensorWhenChosen() {
        // isorient is set and the orientation sensor added before start; its values 4 and 5 then
        // show directly as X and Y.
        prefs().edit().putBoolean("isorient", true).apply();
        shadowOf(sensors()).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
        SmartRuler level = start("rulerkind", "4");
        Sensor orientation = sensors().getDefaultSensor(Sensor.TYPE_ORIENTATION);
        shadowOf(sensors()).sendSensorEventToListeners(SensorEventBuilder.newBuilder(orientation, new float[] {0, 4, 5}).build());
        assertTrue(shown(level), shown(level).contains("|X = 4.0˚|Y = 5.0˚|"));
    }

    @Test
    public void levelSoundPlaysWhenLevelOnceSwitchedOn() throws InterruptedException {
        prefs().edit().putBoolean("alarm_level", true).apply();
        SmartRuler level = start("rulerkind", "4");
        // Menu item 5 is clicked and the looper run before the flat reading, which must then play
        // tuning1.
        shadowOf(level).clickMenuItem(5);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Thread.sleep(300);  // the level sound plays at most once in 250 ms of the wall clock
        accelerometer(0, 0, G);
        shown(level);
        ShadowSoundPool sounds = shadowOf(level.effectPlayer.soundPool);
        assertTrue(sounds.wasResourcePlayed(R.raw.tuning1));

        // BeepPlayer threads are counted while the level sound is on; destroy must leave the same
        // count.
        int players = threadsIn(BeepPlayer.class);
        destroy();
        assertEquals(players, threadsIn(BeepPlayer.class));
    }

    @Test
    public void threadGaugeTypeChooserTableSwitchAndCaliper() {
        SmartRuler gauge = start("rulerkind", "5");
        // Kind 5 first shows a table in tpi with a mm column; the tap at 300,98 switches to a
        // table without it.
        assertTrue(shown(gauge), shown(gauge).contains("7 tpi|") && shown(gauge).contains(" mm|"));

        tap(gauge, 300, 98);
        assertFalse(shown(gauge), shown(gauge).contains(" mm|"));

        // Two fingers 150 px apart read 15 mm as a caliper.
        twoFingers(gauge, 100, 200, 250, 200);
        assertTrue(shown(gauge), shown(gauge).contains("|15.0|"));

        // 30,235 opens the thread type chooser; item 4 is stored as "4" and the table then begins
        // with M2.
        tap(gauge, 30, 235);
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(chooser).clickOnItem(4);
        assertEquals("4", prefs().getString("threadtype", ""));
        assertTrue(shown(gauge), shown(gauge).startsWith("M2|"));
    }

    @Test
    public void drawerHeaderSwitchesTheModeAndMarksIt() {
        SmartRuler ruler = start();
        View header = ((NavigationView) ruler.findViewById(R.id.drawer_view)).getHeaderView(0);
        // Clicking layout_1 in the drawer header switches to kind 4; idle lets the switch run
        // before the preference is read.
        header.findViewById(R.id.layout_1).performClick();
        idle();
        assertEquals("4", prefs().getString("rulerkind", ""));

        // The header is fetched again after the switch. The chosen item is 0xffbdbdbd and the
        // other is 0xffeeeeee, and the level now shows 0° both ways for a flat reading.
        header = ((NavigationView) ruler.findViewById(R.id.drawer_view)).getHeaderView(0);
        assertEquals(0xffbdbdbd, ((ColorDrawable) header.findViewById(R.id.layout_1).getBackground()).getColor());
        assertEquals(0xffeeeeee, ((ColorDrawable) header.findViewById(R.id.layout_0).getBackground()).getColor());
        accelerometer(0, 0, G);
        assertTrue(shown(ruler), shown(ruler).contains("|X = 0.0˚|Y = 0.0˚|"));
    }

    @Test
    public void drawerMenuOpensTheSettingsAndSendsItsIntents() {
        SmartRuler ruler = start();
        Menu menu = ((NavigationView) ruler.findViewById(R.id.drawer_view)).getMenu();
        int[] items = {R.id.drawer_settings, R.id.drawer_moreapps, R.id.drawer_share, R.id.drawer_blog, R.id.drawer_youtube, R.id.drawer_email};
        Intent[] sent = new Intent[items.length];
        // Each drawer item is performed in turn and the intent it started is taken before the
        // next, so sent[i] pairs with items[i].
        for (int i = 0; i < items.length; i++) {
            menu.performIdentifierAction(items[i], 0);
            sent[i] = shadowOf(ruler).getNextStartedActivity();
        }
        assertEquals(PrefActivity.class.getName(), sent[0].getComponent().getClassName());
        // More apps searches the market, share wraps its text in a chooser, and the blog, video
        // and mail items carry their fixed targets.
        assertTrue(sent[1].getDataString().startsWith("market://search"));
        assertEquals(Intent.ACTION_CHOOSER, sent[2].getAction());
        assertTrue(((Intent) sent[2].getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains("id=kr.dradavan.ruler"));
        assertEquals("https://example.com/ruler", sent[3].getDataString());
        assertEquals("vnd.youtube:example", sent[4].getDataString());
        assertEquals("ruler@example.com", sent[5].getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void firstLaunchDetectsTheDeviceCountsAndShowsTheExpiryNotice() {
        // With empty preferences the first launch sets devicewidth from the device model: 216.8
        // for the first model and 123.2 for the second. It also sets pitch90, the sensor flags and
        // a launch count of 1, and shows the expire_error notice.
        ShadowBuild.setModel("Nexus 10");
        SmartRuler ruler = Robolectric.buildActivity(SmartRuler.class).setup().get();
        assertEquals("216.8", prefs().getString("devicewidth", ""));
        assertEquals("90.0", prefs().getString("pitch90", ""));
        assertTrue(prefs().contains("issensor30"));
        assertTrue(prefs().contains("ismagnetic"));
        assertEquals(1, prefs().getInt("smartcount", 0));
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(ruler.getString(R.string.expire_error), ((TextView) notice.findViewById(android.R.id.message)).getText().toString());

        // Preferences are cleared so the second launch counts as a first launch again.
        prefs().edit().clear().apply();
        ShadowBuild.setModel("SC-02K");
        Robolectric.buildActivity(SmartRuler.class).setup();
        assertEquals("123.2", prefs().getString("devicewidth", ""));
    }

    private static AlertDialog rateDialogOnLaunch(int launch) {
        // Sets the stored count one below the wanted launch and smarttime two days back, then
        // launches and finds the rate dialog by its title.
        prefs().edit().putInt("smartcount", launch - 1).putLong("smarttime", System.currentTimeMillis() - 2 * 86400000L).apply();
        SmartRuler ruler = Robolectric.buildActivity(SmartRuler.class).setup().get();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && ruler.getString(R.string.rate_title).equals(shadowOf((AlertDialog) dialog).getTitle().toString())) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    @Test
    public void rateDialogOkStopsAskingAndOpensTheStorePage() {
        prefs().edit().putString("devicewidth", "47").apply();
        // Launch 5 shows no rate dialog, but launch 6 does.
        assertNull(rateDialogOnLaunch(5));
        AlertDialog rate = rateDialogOnLaunch(6);
        // OK clears smartcomment and starts the store page from the application context.
        rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(prefs().getBoolean("smartcomment", true));
        Intent store = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        assertEquals("market://details?id=kr.dradavan.ruler", store.getDataString());
    }

    @Test
    public void rateDialogLaterAsksAgainAndNoThanksStops() {
        prefs().edit().putString("devicewidth", "47").apply();
        // Later at launch 10 keeps smartcomment on, so launch 14 asks again; No thanks there turns
        // it off.
        rateDialogOnLaunch(10).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        assertTrue(prefs().getBoolean("smartcomment", true));
        rateDialogOnLaunch(14).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(prefs().getBoolean("smartcomment", true));
    }

    @Test
    public void refusedPermissionsShowASnackbarWhoseActionOpensTheAppSettings() {
        SmartRuler camera = start("rulerkind", "3");
        assertEquals(Manifest.permission.CAMERA, shadowOf(camera).getLastRequestedPermission().requestedPermissions[0]);
        // A denied camera request (code 1) shows the camera snackbar, and a denied storage request
        // (code 2) shows the storage one.
        camera.onRequestPermissionsResult(1, new String[] {Manifest.permission.CAMERA}, new int[] {PackageManager.PERMISSION_DENIED});
        idle();
        snackbar(camera, R.string.permission_camera);

        camera.onRequestPermissionsResult(2, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[] {PackageManager.PERMISSION_DENIED});
        idle();
        View storage = snackbar(camera, R.string.permission_storage);
        // The storage snackbar's action opens this app's details page in the system settings.
        storage.findViewById(R.id.snackbar_action).performClick();
        Intent settings = shadowOf(camera).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:kr.dradavan.ruler", settings.getDataString());
    }

    /** The snackbar that shows the given message. */
    private static View snackbar(SmartRuler activity, int message) {
        // Returns the first child of the content view that holds a snackbar_text with that
        // message, and fails the test when none does.
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            TextView text = content.getChildAt(i).findViewById(R.id.snackbar_text);
            if (text != null && text.getText().toString().equals(activity.getString(message))) {
                return content.getChildAt(i);
            }
        }
        throw new AssertionError("no snackbar");
    }
}
