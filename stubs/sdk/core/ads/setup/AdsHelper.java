package sdk.core.ads.setup;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the outside ad-setup library's AdsHelper. It reaches no network: it logs the calls
 * and keeps the ad json it is given.
 */
public final class AdsHelper {
    private static final String TAG = "AdsHelper";
    private static String jsonData;

    private AdsHelper() {
    }

    public static void initAds(Context context, boolean enabled) {
        Log.d(TAG, "initAds(" + enabled + ")");
    }

    public static void initAds(Context context) {
        Log.d(TAG, "initAds");
    }

    public static void setJsonData(Context context, String json) {
        jsonData = json;
        Log.d(TAG, "setJsonData: " + (json == null ? 0 : json.length()) + " chars");
    }
}
