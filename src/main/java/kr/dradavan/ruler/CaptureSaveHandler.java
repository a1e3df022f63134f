/*
 * Finishes a screenshot save after BitmapSaveTask sends its result: what 0 means success and -1
 * failure. It dismisses the progress dialog and, on success, records the saved path in default
 * preferences. It also starts a media scan through MediaScanClient, frees the root view's drawing
 * cache and tells the user where the file went. It then clears ScreenshotHelper.saving so another
 * capture can start.
 */
package kr.dradavan.ruler;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.media.MediaScannerConnection;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.View;

final class CaptureSaveHandler extends Handler {
	final String dirPath;
	final String fileName;
	final ProgressDialog progressDialog;
	final Location location;
	final Context context;
	final View view;
	
	CaptureSaveHandler(ProgressDialog progressDialog, Location location, String dirPath, String fileName,
			Context context, View view){
		super();
		this.progressDialog = progressDialog;
		this.location = location;
		this.dirPath = dirPath;
		this.fileName = fileName;
		this.context = context;
		this.view = view;
	}

	//Handler class for Saving bitmap
	@Override
	public void handleMessage(Message msg){
		try {
			// The dialog is null when the activity was finishing. An IllegalArgumentException from
			// dismiss, raised when its window is already gone, is only printed.
			if (this.progressDialog!=null && this.progressDialog.isShowing())	{
				this.progressDialog.dismiss();
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}

		try {
	 		// Failure (-1) does nothing more here because BitmapSaveTask already showed the error.
	 		if(msg.what == 0) {
				// save capture path in pref
				SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this.context);
				SharedPreferences.Editor editor = pref.edit();
				// Stored as the full path: dirPath, which ends in a slash, plus the file name.
				editor.putString("capturepath", this.dirPath+this.fileName);
				editor.apply();
				//scan saved image file
				MediaScanClient client = new MediaScanClient(this.dirPath+this.fileName, "image/png", null);
				MediaScannerConnection connection = new MediaScannerConnection(this.context, client);
				try {
					// Set before connect because the scanner callbacks call scanFile and
					// disconnect through this field.
					client.connection = connection;
					connection.connect();
				} catch (Exception e) {
					e.printStackTrace();
				}
				view.getRootView().destroyDrawingCache();
				ScreenshotHelper.showMessage(context, view, this.context.getString(R.string.capture_done)+"\n"+this.dirPath+this.fileName, false);
			} 
	
		} catch (NullPointerException e) {
				e.printStackTrace();
				ScreenshotHelper.showMessage(context, view, this.context.getString(R.string.save_nofile), true);
		}

		ScreenshotHelper.saving = false;
    }

}
