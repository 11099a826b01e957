package app.ads;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Tells app-store addresses (market: links and Google Play pages) from other urls.
 */
public class StoreRedirector {

    public static boolean isStoreUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        return "market".equalsIgnoreCase(uri.getScheme())
                || "play.google.com".equalsIgnoreCase(uri.getHost())
                || "market.android.com".equalsIgnoreCase(uri.getHost());
    }
}
