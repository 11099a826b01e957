package app.ads;

import android.content.Context;

/**
 * The app's key for secure requests: the appKey of its json config.
 */
public final class AppState {
    private AppState() {
    }

    public static String getPackageKey(Context context) {
        return CacheRegistry.getAppKey(context);
    }
}
