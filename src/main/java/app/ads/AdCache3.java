package app.ads;

import android.util.SparseArray;

import app.ads.core.model.AdDetails;

/**
 * Process-wide map from ad id to ad; each stored ad is handed out at most once.
 */
public class AdCache3 {
    public static AdCache3 instance;
    public SparseArray<AdDetails> ads;

    public AdCache3() {
        this.ads = new SparseArray<AdDetails>();
    }

    public static AdCache3 getInstance() {
        if (instance == null) {
            synchronized (AdCache3.class) {
                if (instance == null) {
                    instance = new AdCache3();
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
        synchronized (AdCache3.class) {
            AdDetails ad = ads.get(adId);
            ads.remove(adId);
            return ad;
        }
    }

    /**
     * Replaces any earlier ad stored under the same id.
     */
    public final void putAd(int adId, AdDetails ad) {
        synchronized (AdCache3.class) {
            ads.put(adId, ad);
        }
    }
}
