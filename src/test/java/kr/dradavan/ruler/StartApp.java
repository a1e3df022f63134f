/*
 * Launches the app's launcher activity from its package's launch intent, as a home screen does.
 * After the main looper runs its posted work, it takes the screen from a dialog if one is showing
 * and from the activity's window otherwise. It prints that screen's visible texts and saves a PNG
 * picture of it.
 */
package kr.dradavan.ruler;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The program's start, with Robolectric as its host: launches the manifest's MAIN/LAUNCHER
 * activity as a phone's launcher does, prints what its screen shows and saves a picture of it as
 * target/screen.png. Not a test: run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        // Resolves the activity the manifest marks for launching; the class name from its
        // component is loaded by reflection.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws ClassCastException if the named class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Runs work posted during startup, so a dialog shown that way is visible before the check
        // below.
        ShadowLooper.idleMainLooper();

        Dialog dialog = ShadowDialog.getLatestDialog();
        View screen;
        // A showing dialog covers the activity, so its window is what the user sees.
        if (dialog != null && dialog.isShowing()) {
            screen = dialog.getWindow().getDecorView();
            System.out.println("Dialog: " + texts(screen));
        } else {
            screen = activity.getWindow().getDecorView();
            System.out.println(activity.getClass().getSimpleName() + ": " + texts(screen));
        }
        save(screen, new File("target/screen.png"));
    }

    private static String texts(View view) {
        // An invisible view and all its children add no text.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Empty texts are dropped; any other text is wrapped as "[text] ", so a button with OK
            // adds "[OK] ".
            return text.length() == 0 ? "" : "[" + text + "] ";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                all.append(texts(group.getChildAt(i)));
            }
        }
        return all.toString();
    }

    private static void save(View view, File file) throws Exception {
        // Bitmap.createBitmap throws on a zero width or height, which a view that was never laid
        // out has, so each side is at least 1 px.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // try-with-resources closes the stream even if compressing fails. The target directory
        // must already exist, or opening the file fails.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved: " + file.getAbsolutePath());
    }
}
