package app.analytics;

import android.content.Context;

import app.ads.AdConfig;
import app.ads.AdStats;

/**
 * Impression report of an offer shown in the offer wall's header.
 */
public final class Analytics {
    private Analytics() {
    }

    public static void report(Context context, AdConfig ad, int position) {
        AdStats.send(context, "show", ad.adId, ad.logId, position);
    }
}
