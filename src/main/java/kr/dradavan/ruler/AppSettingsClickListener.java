/*
 * Click listener that opens the system app-details settings screen, where the user can change the
 * app's permissions and other settings.
 */
package kr.dradavan.ruler;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the system app-details screen for the fixed package kr.dradavan.ruler, not for
 * context.getPackageName().
 */
final class AppSettingsClickListener implements View.OnClickListener {
	final Context context;

	AppSettingsClickListener(Context context){
		super();
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		try {
			// If no activity handles the intent, the exception is only printed and the click does
			// nothing.
			context.startActivity(new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:kr.dradavan.ruler")));
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

}
