/*
 * Reads the device-check settings from AdConfig2.prefs(context), one key per getter, each with its
 * own default: detection off, each of the proxy, root and emulator checks on, no last check time,
 * and a one-hour interval. Nothing here writes these keys.
 */
package app.ads;

import android.content.Context;

/**
 * Switches and times of the device checks, kept in AdConfig2's preferences.
 */
public final class NetworkState {
    private NetworkState() {
    }

    public static boolean isDetectionEnabled(Context context) {
        return AdConfig2.prefs(context).getBoolean("detect_enabled", false);
    }

    public static long getLastCheckTime(Context context) {
        // 0 is the default when no check time has been stored.
        return AdConfig2.prefs(context).getLong("detect_time", 0L);
    }

    public static long getCheckIntervalMs(Context context) {
        // 3600000 ms is 60 minutes, used until another interval is stored.
        return AdConfig2.prefs(context).getLong("detect_interval", 3600000L);
    }

    public static boolean isWifiProxyCheckEnabled(Context context) {
        return AdConfig2.prefs(context).getBoolean("detect_proxy", true);
    }

    public static boolean isRootCheckEnabled(Context context) {
        return AdConfig2.prefs(context).getBoolean("detect_root", true);
    }

    public static boolean isEmulatorCheckEnabled(Context context) {
        return AdConfig2.prefs(context).getBoolean("detect_emulator", true);
    }
}
