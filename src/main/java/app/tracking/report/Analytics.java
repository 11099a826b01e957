package app.tracking.report;

import android.content.Context;

/**
 * Reports of the Facebook interstitials; the same reports as the native ones'.
 */
public final class Analytics {
    private Analytics() {
    }

    public static void reportShow(Context context, int adType, String placementId) {
        app.tracking.events.Analytics.trackView(context, adType, placementId);
    }

    public static void reportClick(Context context, int adType, String placementId) {
        app.tracking.events.Analytics.trackClick(context, adType, placementId);
    }
}
