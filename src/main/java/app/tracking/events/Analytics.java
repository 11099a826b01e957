/*
 * Forwards each ad event to AdStats.send under a fixed event name: "fbshow" for a view, "fbclick"
 * for a click and "fbload" for a load, passing the context, ad type and placement id on unchanged.
 */
package app.tracking.events;

import android.content.Context;

import app.ads.AdStats;

/**
 * Reports of the Facebook ads: shown, clicked and the daily load event.
 */
public final class Analytics {
    private Analytics() {
    }

    public static void trackView(Context context, int adType, String placementId) {
        AdStats.send(context, "fbshow", adType, placementId);
    }

    public static void trackClick(Context context, int adType, String placementId) {
        AdStats.send(context, "fbclick", adType, placementId);
    }

    /**
     * The load report also carries ids, which are sent ahead of the placement id.
     */
    public static void trackAdLoad(Context context, int adType, String ids, String placementId) {
        AdStats.send(context, "fbload", adType, ids, placementId);
    }
}
