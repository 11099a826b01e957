/*
 * Runs once the media scanner finishes a file. It only logs the scanned path and its content uri,
 * and the uri is null if the scan failed.
 */
package app.main.listeners;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import lanrotix.hindijokecollection.Activity.Edioreditactivity;

public class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final Edioreditactivity editor;

    public MediaScanListener(Edioreditactivity editor) {
        this.editor = editor;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        Log.i("ExternalStorage", "Scanned " + path + " -> uri=" + uri);
    }
}
