/*
 * Scans one file into the media store over the connection field, which must be set before connect:
 * on connect it requests the scan, and on completion it disconnects.
 */
package kr.dradavan.ruler;

import android.media.MediaScannerConnection;
import android.net.Uri;

final class MediaScanClient implements MediaScannerConnection.MediaScannerConnectionClient {
	MediaScannerConnection connection;
	private final String path;
	private final String mimeType;
	MediaScanClient(String path,String mimeType, CaptureSaveHandler handler){
	    this.path = path;
	    this.mimeType = mimeType;
	}

	@Override public void onMediaScannerConnected(){
	    connection.scanFile(this.path, this.mimeType);
	}

	@Override public void onScanCompleted(String path, Uri uri){
	    connection.disconnect();
   }
}
