/*
 * Checks the width dialog reached from the ruler's menu: a width in millimetres, one in inches, an
 * empty entry and cancel. openCalibration starts SmartRuler with the given settings, clicks menu
 * item 2 and builds DialogWidth from the intent that click started, so the dialog gets whatever
 * the ruler put in it. Results are read back from the default preferences.
 */
package kr.dradavan.ruler;

import static kr.dradavan.ruler.Screen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The width dialog that the ruler's calibrate item opens; the ruler starts at 47 mm. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class CalibrationTest {
    private SmartRuler ruler;

    private DialogWidth openCalibration(String... settings) {
        ruler = start(settings);
        shadowOf(ruler).clickMenuItem(2);
        Intent calibrate = shadowOf(ruler).getNextStartedActivity();
        return Robolectric.buildActivity(DialogWidth.class, calibrate).setup().get();
    }

    private static void enter(DialogWidth dialog, String width) {
        ((EditText) dialog.findViewById(R.id.width)).setText(width);
        dialog.findViewById(R.id.button_ok).performClick();
    }

    @Test
    public void widthInMillimetresSetsTheRulerScale() {
        DialogWidth dialog = openCalibration();
        assertEquals("47.0", ((EditText) dialog.findViewById(R.id.width)).getText().toString());
        // OkClickListener stores the parsed float's string form, so 60 becomes "60.0".
        enter(dialog, "60");
        assertEquals("60.0", prefs().getString("devicewidth", ""));
        assertTrue(dialog.isFinishing());

        // After comeBack, the ruler must read 30.0 on both axes for a tap at 235,235 under the new
        // width.
        comeBack();
        tap(ruler, 235, 235);
        assertTrue(shown(ruler), shown(ruler).contains("|30.0 x 30.0|"));
    }

    @Test
    public void widthInInchesIsStoredInMillimetres() {
        DialogWidth dialog = openCalibration("distanceunit", "1");
        // 47 mm in inches is 47 / 25.4 ≈ 1.85.
        assertEquals("1.85", ((EditText) dialog.findViewById(R.id.width)).getText().toString());
        assertEquals(dialog.getString(R.string.dialog_unit_inch), ((TextView) dialog.findViewById(R.id.unit)).getText().toString());
        enter(dialog, "2");
        // 2 in is stored as 2 × 25.4 = 50.8 mm, compared within 0.001 because float arithmetic may
        // not be exact.
        assertEquals(50.8f, Float.parseFloat(prefs().getString("devicewidth", "")), 0.001f);
    }

    @Test
    public void emptyEntryOnlyWarnsAndCancelStoresNothing() {
        DialogWidth dialog = openCalibration();
        // An empty entry makes Float.parseFloat throw, so only a toast shows and the dialog stays
        // open.
        enter(dialog, "");
        assertEquals(dialog.getString(R.string.dialog_width_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isFinishing());

        ((EditText) dialog.findViewById(R.id.width)).setText("60");
        dialog.findViewById(R.id.button_cancel).performClick();
        assertTrue(dialog.isFinishing());
        // Cancel writes nothing, so the preference keeps the starting "47" rather than the "47.0"
        // that OK would have written.
        assertEquals("47", prefs().getString("devicewidth", ""));
    }
}
