/*
 * Opens the settings screen the way a user does, from the ruler's drawer, and picks preferences by
 * their place in the settings list. It checks what each choice saves to the shared preferences
 * and, after going back, what the ruler shows. The settings activity is built from the intent the
 * ruler started, so both screens share the same preferences.
 */
package kr.dradavan.ruler;

import static kr.dradavan.ruler.Screen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Menu;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings screen, opened from the ruler's drawer. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class SettingsTest {
    /**
     * Set by openSettings and kept for later, because comeBack, tap and shown act on the ruler
     * after the settings are done.
     */
    private SmartRuler ruler;

    private PrefActivity openSettings() {
        ruler = start();
        Menu menu = ((NavigationView) ruler.findViewById(R.id.drawer_view)).getMenu();
        menu.performIdentifierAction(R.id.drawer_settings, 0);
        // The drawer item only records the intent it starts; the settings activity is then built
        // from that same intent.
        Intent settings = shadowOf(ruler).getNextStartedActivity();
        return Robolectric.buildActivity(PrefActivity.class, settings).setup().get();
    }

    /** Taps the preference at the position on the settings list. */
    private static AlertDialog tapPreference(PrefActivity settings, int position) {
        // There is no real row view, so null stands in for it, and the position also serves as the
        // id.
        settings.getPreferenceScreen().onItemClick(settings.getListView(), null, position, position);
        idle();
        // Returns the dialog the tapped preference opened, either its choice list or its
        // confirmation.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void changedUnitAndBackgroundShowOnTheRulerOnReturn() {
        PrefActivity settings = openSettings();
        // The preference at position 0 is the one whose item 1 saves distanceunit as "1". The one
        // at position 6 sets the background that is checked below.
        shadowOf(tapPreference(settings, 0)).clickOnItem(1);
        shadowOf(tapPreference(settings, 6)).clickOnItem(2);
        idle();
        assertEquals("1", prefs().getString("distanceunit", ""));

        comeBack();
        // At 10 px a mm, x = 127 is 12.7 mm, which is half an inch, so with the new unit the ruler
        // shows 1/2".
        tap(ruler, 127, 300);
        assertTrue(shown(ruler), shown(ruler).contains("| 1/2\"|"));
        TypedValue background = new TypedValue();
        ruler.getTheme().resolveAttribute(android.R.attr.windowBackground, background, true);
        assertEquals(Color.BLACK, background.data);
    }

    @Test
    public void confirmedResetClearsAllButTheSmartValues() {
        // Starting the ruler raises smartcount from 7 to 8, and the reset must keep both that
        // count and smartcomment.
        prefs().edit().putString("tiltunit", "2").putInt("smartcount", 7).putBoolean("smartcomment", false).apply();
        PrefActivity settings = openSettings();
        // Position 12 is the reset preference, and its confirmation dialog is accepted here.
        tapPreference(settings, 12).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(prefs().contains("tiltunit"));
        // devicewidth, which start() saved, is cleared as well.
        assertFalse(prefs().contains("devicewidth"));
        assertEquals(8, prefs().getInt("smartcount", 0));
        assertFalse(prefs().getBoolean("smartcomment", true));
        assertEquals(settings.getString(R.string.reset_ok), ShadowToast.getTextOfLatestToast());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void cancelledResetKeepsEverythingAndCloseReturns() {
        prefs().edit().putString("tiltunit", "2").apply();
        PrefActivity settings = openSettings();
        // Declining keeps tiltunit and leaves the screen open, so the close button can be tested
        // next.
        tapPreference(settings, 12).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("2", prefs().getString("tiltunit", ""));
        assertFalse(settings.isFinishing());

        settings.findViewById(R.id.button_close).performClick();
        assertTrue(settings.isFinishing());
    }
}
