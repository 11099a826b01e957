package app.ads;

import android.content.Context;

/**
 * Remembers the name each shortcut was installed under, so a later update can remove the old one.
 */
public final class ShortcutNameStore {
    private static final String PREFS = "duapps_ad_shortcuts";

    public static String getShortcutName(Context context, String id) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(id, null);
    }

    public static void saveShortcutName(Context context, String id, String name) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(id, name).apply();
    }
}
