package app.ads;

import android.util.SparseArray;

import app.ads.core.model.AdDetails;

/**
 * Process-wide map from placement id to the ad its screen shows; each stored ad is handed out at
 * most once.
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
     * placement has no ad.
     */
    public final AdDetails takeAd(int pid) {
        synchronized (ScreenAdCache.class) {
            AdDetails ad = ads.get(pid);
            ads.remove(pid);
            return ad;
        }
    }

    /**
     * Replaces any earlier ad stored for the same placement.
     */
    public final void putAd(int pid, AdDetails ad) {
        synchronized (ScreenAdCache.class) {
            ads.put(pid, ad);
        }
    }
}
