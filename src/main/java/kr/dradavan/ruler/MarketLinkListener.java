/*
 * Dialog button listener that opens the app store's details page for this app through a market:
 * URI.
 */
package kr.dradavan.ruler;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class MarketLinkListener implements DialogInterface.OnClickListener {
	final Context context;
	MarketLinkListener(Context context){
		this.context = context;
	}
	@Override
	public void onClick(DialogInterface dialog, int id) {
	    try {
	        // Uses the running package name. With no app for market: links, the exception is only
	        // printed.
	        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" +context.getPackageName())));
	    } catch (ActivityNotFoundException e) {
	        e.printStackTrace();
	    }
	}
}
