/*
 * Forwards each content change notification that carries a URI to DownloadTracker.processUri,
 * together with the tracker passed in. The notification runs on the thread of the given Handler.
 */
package app.ads;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

public final class CacheObserver extends ContentObserver {
    public DownloadTracker adsHolder;

    public CacheObserver(DownloadTracker downloadTracker, Handler handler) {
        super(handler);
        this.adsHolder = downloadTracker;
    }

    @Override
    public final void onChange(boolean z, Uri uri) {
        super.onChange(z, uri);
        // Notifications without a URI are ignored.
        if (uri == null) return;
        DownloadTracker.processUri(adsHolder, uri);
    }
}
