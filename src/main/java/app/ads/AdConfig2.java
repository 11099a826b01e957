/*
 * Wraps one private preferences file, du_ad_prefs, opened through the application context. Getters
 * supply defaults and setters apply their changes asynchronously. It holds the server and init
 * times, the advertising id, the enabled and offline switches, per-type placement lists and the
 * show counters. clearAdData removes only the keys that start with config_.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.List;

/**
 * The SDK's stored settings and times, in one preferences file that AdSettings, AdPrefs, AdUtils
 * and NetworkState read too.
 */
public final class AdConfig2 {
    public static final String SERVER_TIME_KEY = "server_time";
    public static final String PREFS_NAME = "du_ad_prefs";

    private AdConfig2() {
    }

    public static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static void saveServerTime(Context context, long time) {
        putLong(context, SERVER_TIME_KEY, time);
    }

    /**
     * Removes the stored configs (config_<pid>); the other settings stay.
     */
    public static void clearAdData(Context context) {
        SharedPreferences.Editor editor = prefs(context).edit();
        // Keys come from the getAll snapshot while removals go to the editor, so the loop never
        // changes the map it walks.
        for (String key : prefs(context).getAll().keySet()) {
            if (key.startsWith("config_")) {
                editor.remove(key);
            }
        }
        editor.apply();
    }

    public static void bindPlacements(Context context, List<String> placements, int adType) {
        // Example: placements ["a","b"] with adType 3 are stored as "a,b" under placements_3. An
        // empty list stores "".
        prefs(context).edit().putString("placements_" + adType, TextUtils.join(",", placements)).apply();
    }

    public static boolean isEnabled(Context context) {
        // True until something stores false under enabled.
        return prefs(context).getBoolean("enabled", true);
    }

    public static void recordLoad(Context context) {
        putLong(context, "load_time", System.currentTimeMillis());
    }

    public static boolean isOffline(Context context) {
        return prefs(context).getBoolean("offline", false);
    }

    public static long getLastTime(Context context) {
        return prefs(context).getLong("init_time", 0L);
    }

    public static void saveLastTime(Context context) {
        putLong(context, "init_time", System.currentTimeMillis());
    }

    public static void saveAdvertisingId(Context context, String id) {
        prefs(context).edit().putString("gaid", id).apply();
    }

    public static String loadAdvertisingId(Context context) {
        return prefs(context).getString("gaid", null);
    }

    /**
     * Milliseconds a loaded ad stays valid.
     */
    public static long getCacheTimeout(Context context) {
        // Defaults to one hour, the same span as AdConfig.DEFAULT_VALID_TIME.
        return prefs(context).getLong("cache_timeout", 3600000L);
    }

    public static int getNextTime(Context context) {
        return prefs(context).getInt("next_time", 0);
    }

    public static void setNextTime(Context context, int time) {
        prefs(context).edit().putInt("next_time", time).apply();
    }

    public static void markAdShown(Context context) {
        SharedPreferences prefs = prefs(context);
        // Counts from 0, so the first call stores 1.
        prefs.edit().putInt("shown_count", prefs.getInt("shown_count", 0) + 1).apply();
    }

    public static void recordAdShown(Context context) {
        putLong(context, "shown_time", System.currentTimeMillis());
    }
}
