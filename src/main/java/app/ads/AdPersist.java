package app.ads;

import android.content.Context;

/**
 * The persisted set of normal native ads, kept like AdCache in a file of its own.
 */
public final class AdPersist extends AdCache {
    public static AdPersist instance;

    public AdPersist(Context context) {
        super(context, "ad_persist");
    }

    public static synchronized AdPersist getInstance(Context context) {
        if (instance == null) {
            instance = new AdPersist(context);
        }
        return instance;
    }

    public void clear() {
        prefs.edit().clear().apply();
    }
}
