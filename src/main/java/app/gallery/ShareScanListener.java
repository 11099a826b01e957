/*
 * Receives the media scanner's result and opens a system chooser to send the image at the returned
 * Uri along with the caption text.
 */
package app.gallery;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

public class ShareScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final GalleryAdapter gallery;
    public final String shareText;

    public ShareScanListener(GalleryAdapter gallery, String shareText) {
        this.gallery = gallery;
        this.shareText = shareText;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_TEXT, shareText);
        // The Uri from the scan is what gets shared; the path argument is not used.
        share.putExtra(Intent.EXTRA_STREAM, uri);
        // FLAG_ACTIVITY_NEW_DOCUMENT lets the chosen target open as its own entry in recents.
        share.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        gallery.activity.startActivity(Intent.createChooser(share, "Share Video"));
    }
}
