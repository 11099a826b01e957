/*
 * Reads and writes install-tracking and request settings in AdConfig2's shared preferences; each
 * getter returns a fixed default until its key is written.
 */
package app.ads;

import android.content.Context;

/**
 * Install tracking and request settings, kept in AdConfig2's preferences.
 */
public final class AdSettings {
    private AdSettings() {
    }

    public static boolean isEnabled(Context context) {
        return AdConfig2.prefs(context).getBoolean("install_enabled", true);
    }

    public static int getMinVersion(Context context) {
        return AdConfig2.prefs(context).getInt("min_version", 1);
    }

    public static int getCacheMinutes(Context context) {
        return AdConfig2.prefs(context).getInt("cache_minutes", 60);
    }

    /**
     * Milliseconds before an installed app is started.
     */
    public static int getDelay(Context context) {
        return AdConfig2.prefs(context).getInt("launch_delay", 3000);
    }

    public static int getTimeout(Context context) {
        // Default 30000 ms; AdRequest passes it to Http.get as the timeout of the config and cache
        // requests.
        return AdConfig2.prefs(context).getInt("timeout", 30000);
    }

    public static void setSessionId(Context context, int sessionId) {
        AdConfig2.prefs(context).edit().putInt("session_id", sessionId).apply();
    }

    public static void setPackageName(Context context, String packageName) {
        AdConfig2.prefs(context).edit().putString("session_pkg", packageName).apply();
    }

    public static void setSessionTime(Context context, int sessionId, long time) {
        // The key carries the session id, so each session keeps its own time; for example, session
        // id 7 is stored under "session_time_7".
        AdConfig2.putLong(context, "session_time_" + sessionId, time);
    }
}
