/*
 * Reads and writes native-ad settings in AdConfig2's du_ad_prefs file, each write applied
 * asynchronously. Unset values read as 0, except report_level, which defaults to 3.
 */
package app.ads;

import android.content.Context;

/**
 * Native cache and report settings, kept in AdConfig2's preferences.
 */
public final class AdPrefs {
    private AdPrefs() {
    }

    public static int getExpiry(Context context) {
        return AdConfig2.prefs(context).getInt("native_expiry", 0);
    }

    public static void setExpiry(Context context, int time) {
        AdConfig2.prefs(context).edit().putInt("native_expiry", time).apply();
    }

    public static void resetCounters(Context context) {
        // Resets only native_fail_count and leaves every other key as it is.
        AdConfig2.prefs(context).edit().putInt("native_fail_count", 0).apply();
    }

    public static void clearStaleEntries(Context context) {
        // Removes native_error entirely rather than blanking it, so later reads get their default.
        AdConfig2.prefs(context).edit().remove("native_error").apply();
    }

    /**
     * Milliseconds before the first pool check.
     */
    public static long getDelay(Context context) {
        return AdConfig2.prefs(context).getLong("native_delay", 0L);
    }

    public static int getReportLevel(Context context) {
        return AdConfig2.prefs(context).getInt("report_level", 3);
    }

    public static void setRefreshInterval(Context context, int interval) {
        AdConfig2.prefs(context).edit().putInt("refresh_interval", interval).apply();
    }
}
