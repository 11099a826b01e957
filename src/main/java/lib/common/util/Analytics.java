package lib.common.util;

import android.content.Context;

import app.ads.AdConfig;

/**
 * The impression report of an offer in the offer wall's list.
 */
public final class Analytics {
    private Analytics() {
    }

    public static void track(Context context, AdConfig ad, int position) {
        app.analytics.Analytics.report(context, ad, position);
    }
}
