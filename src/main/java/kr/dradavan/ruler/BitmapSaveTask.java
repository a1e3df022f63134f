package kr.dradavan.ruler;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Writes the bitmap as PNG on a worker thread and reports 0 or -1 to the handler.
 */
final class BitmapSaveTask implements Runnable {
	final Bitmap bitmap;
	final File file;
	final Handler handler;
	final Context context;
	final View view;
	
	BitmapSaveTask(File file, Bitmap bitmap, Handler handler, Context context, View view){
		this.file = file;
		this.bitmap = bitmap;
		this.handler = handler;
		this.context = context;
		this.view = view;
	}

	@Override
    public void run(){
        // showMessage builds a Toast on this thread, and a Toast needs a Looper.
        Looper.prepare();

        try {
	        FileOutputStream outstream = new FileOutputStream(file.getAbsolutePath());
	        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outstream);
	        outstream.close();	        
	        
	        handler.sendEmptyMessage(0);		// done, success
		} catch (Exception e) {
			e.printStackTrace();
	        handler.sendEmptyMessage(-1);		// fail
	        ScreenshotHelper.showMessage(context, view, this.context.getString(R.string.save_nofile), true);
		}
		
        // loop() does not return unless the Looper is quit, so the line after it is reached only
        // then. It quits once a failure Toast (LENGTH_LONG, 3.5 s) has come and gone.
        new Handler(Looper.myLooper()).postDelayed(Looper.myLooper()::quitSafely, 5000);
        Looper.loop();
        ScreenshotHelper.saving = false;
	}
}
