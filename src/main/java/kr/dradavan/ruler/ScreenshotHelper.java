/*
 * Captures the activity's root view into a PNG on external storage and reports results to the
 * user. saveScreenshot checks storage and the target folder, draws a time stamp onto the capture
 * and shows a progress dialog. It then hands the bitmap to a background BitmapSaveTask, whose
 * CaptureSaveHandler finishes on the handler's thread. The static saving flag is set here and
 * cleared by the task or the handler, blocking a second capture while one is in flight.
 * showMessage is the shared way to tell the user about success or failure.
 */
package kr.dradavan.ruler;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationManagerCompat;

import com.google.android.material.snackbar.Snackbar;

import java.io.File;

public class ScreenshotHelper {
	/**
	 * Shared with BitmapSaveTask and CaptureSaveHandler; it is true from thread start until one of
	 * them clears it.
	 */
	static boolean saving;
	
	/**
	 * Returns true once the save has started, not when it has finished. It returns false when a
	 * save is pending, an argument is null, storage is not mounted or the folder cannot be made.
	 */
	public static boolean saveScreenshot(Context context, View view, String prefix) {
		if (ScreenshotHelper.saving || context==null || view==null) {   // double check
			return false;
		}

		String filePath, dirPath, fileName;
		// check mounted
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			ScreenshotHelper.showMessage(context, view, context.getString(R.string.save_unmounted), true);
			return false;
		}
		// check sub directory and make
		dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/smart-tools/";
		File dirFolder = new File(dirPath);
		if (!dirFolder.isDirectory() && !dirFolder.mkdirs()) {
			ScreenshotHelper.showMessage(context, view, context.getString(R.string.save_nofolder), true);
			return false;
		}
		// The name is the prefix, an underscore, date and time digits and .png. kk is the 1-24
		// hour field of Android's DateFormat, so two captures in the same second share a name.
		fileName = prefix + "_" + DateFormat.format("yyyyMMdd_kkmmss", System.currentTimeMillis()) + ".png";
		// create of file
		filePath = dirPath + fileName;
		File screenshot = new File(filePath);

		// capture screenshot
		view.getRootView().buildDrawingCache();
		Bitmap bitmap = view.getRootView().getDrawingCache();
		// Draws the time text centered horizontally near the top; y is the text height plus about
		// 1.6 dp, e.g. height+2 at density 2. If the drawing cache gives no bitmap, the
		// NullPointerException lands here and the save task later reports failure.
		try {   // draw text on top of the capture
			float scale = context.getResources().getDisplayMetrics().density;
			String text = AppUtils.getTimeText(context);
			Canvas canvas = new Canvas(bitmap);
			Paint tPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			tPaint.setColor(Color.LTGRAY);   // Paint.setColor(int color)
			tPaint.setTextSize((int)(15 * scale));   // Paint.setTextSize(float textSize)
			tPaint.setShadowLayer(1f, 0f, 1f, Color.DKGRAY);   // Paint.setShadowLayer(float radius, float dx, float dy, int color)
			if (text != null) {
				Rect tBounds = new Rect();   // Rect holds four integer coordinates 
				tPaint.getTextBounds(text, 0, text.length(), tBounds);   // Paint.getTextBounds(String text, int start, int end, Rect bounds)
				canvas.drawText(text, (bitmap.getWidth()-tBounds.width())/2, tBounds.height()+(int)(scale*1.6f)-1, tPaint);    // Canvas.drawText(String text, float x, float y, Paint paint)
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

		ProgressDialog progressDialog = null;
		// context must be an AppCompatActivity or this cast throws. No dialog is shown for a
		// finishing activity, and the handler accepts the null dialog.
		if (!((AppCompatActivity)context).isFinishing()) {   // prevent android.view.WindowManager$BadTokenException
	        progressDialog = ProgressDialog.show(context, "", context.getString(R.string.waiting), true, true);
		}

		// The handler binds to the looper of the calling thread, so the result is handled there
		// after the background write.
		Handler saveHandler = new CaptureSaveHandler(progressDialog, null, dirPath, fileName, context, view);
		// screenshot save
		if (screenshot.exists())
			screenshot.delete();
		// Set before the thread starts so a repeat call during the write returns false.
		ScreenshotHelper.saving = true;
		(new Thread(new BitmapSaveTask(screenshot, bitmap, saveHandler, context, view))).start();

		return true;
    }

	/**
	 * Only MEDIA_MOUNTED counts; a read-only mount returns false.
	 */
	public static boolean isStorageMounted() {
		try {
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
				return true;
		}catch (NullPointerException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Uses a Toast when notifications are allowed, else a Snackbar on view with newlines turned
	 * into two spaces. vibrate adds a 150 ms buzz, and runtime failures are printed and ignored.
	 */
	static void showMessage(Context context, View view, String message, Boolean vibrate) {
	    try {
			if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
				Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	        } else {
				Snackbar.make(view, message.replace("\n","  "), Snackbar.LENGTH_LONG).show();
	        }
			if (vibrate) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					((Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(VibrationEffect.createOneShot(150, VibrationEffect.DEFAULT_AMPLITUDE));
				} else {
					((Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(150);
				}
			}
	    } catch (RuntimeException e) {
			e.printStackTrace();
	    }
	}

}
