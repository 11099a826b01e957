package app.ads;

import android.content.Context;

/**
 * The waterfall config that a config response stored for a placement, or null.
 */
public final class AdUtils {
    private AdUtils() {
    }

    public static String getConfigJson(Context context, int pid) {
        return AdConfig2.prefs(context).getString("config_" + pid, null);
    }
}
