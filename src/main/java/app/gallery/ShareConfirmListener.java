/*
 * On confirmation, looks up the image path and has the media scanner scan it. ShareScanListener
 * then receives the resulting content Uri and launches the share, with a caption built from the
 * app name and store link.
 */
package app.gallery;

import android.content.DialogInterface;
import android.media.MediaScannerConnection;

import app.prefs.AppConfig;

public class ShareConfirmListener implements DialogInterface.OnClickListener {
    public final ShareClickListener holder;

    public ShareConfirmListener(ShareClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        GalleryAdapter adapter = holder.adapter;
        String shareText = AppConfig.appName + " Created By : " + AppConfig.playStoreUrl;
        String mediaPath = adapter.paths.get(holder.position);
        MediaScannerConnection.scanFile(adapter.activity, new String[]{mediaPath}, null, new ShareScanListener(adapter, shareText));
    }
}
