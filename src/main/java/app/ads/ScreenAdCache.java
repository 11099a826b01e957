package app.ads;

import android.util.SparseArray;

import app.ads.core.model.AdDetails;

/**
 * Process-wide map from ad id to ad; each stored ad is handed out at most once.
 */
public class ScreenAdCache {
    public static ScreenAdCache instance;
    public SparseArray<AdDetails> ads;

    public ScreenAdCache() {
        this.ads = new SparseArray<AdDetails>();
    }

    public static ScreenAdCache getInstance() {
        if (instance == null) {
            synchronized (ScreenAdCache.class) {
                if (instance == null) {
                    instance = new ScreenAdCache();
                }
            }
        }
        return instance;
    }

    /**
     * Get and remove under one lock, so two callers never receive the same ad. Returns null if the
     * id is absent.
     */
    public final AdDetails takeAd(int adId) {
        synchronized (ScreenAdCache.class) {
            AdDetails ad = ads.get(adId);
            ads.remove(adId);
            return ad;
        }
    }

    /**
     * Replaces any earlier ad stored under the same id.
     */
    public final void putAd(int adId, AdDetails ad) {
        synchronized (ScreenAdCache.class) {
            ads.put(adId, ad);
        }
    }
}
