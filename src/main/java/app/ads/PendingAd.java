/*
 * Acts first as the AdMob listener of one request, passing success as status 200 and failure as
 * AdMob's error code to callback.onFinished. After that it acts as an AdDetails wrapper around the
 * ad placed in holder. It carries no title, body, icon or call to action, so those getters return
 * null. The show calls only mark it shown, and destroy drops holder, which makes getNativeAd
 * return null and isValid false.
 */
package app.ads;

import android.content.Context;
import android.view.View;

import app.ads.core.model.AdDetails;

import java.util.List;

/**
 * One AdMob native ad of NativeAdLoader: the AdListener of its request, which reports the end of the
 * request to callback, and afterwards the loaded ad in holder.
 */
public final class PendingAd extends b.e.b.a.a.AdListener implements AdDetails {
    public final Context context;
    public final int adType;
    public final String placementId;
    /**
     * Must be assigned before the request completes, because both listener methods call it
     * directly.
     */
    public IndexedCallback callback;
    public AdResultHolder holder;
    /**
     * Load time; 0 until loaded, which makes isValid false.
     */
    public long timestamp;
    public volatile boolean shown;

    public PendingAd(Context context, int adType, String placementId) {
        this.context = context;
        this.adType = adType;
        this.placementId = placementId;
    }

    @Override
    public void onAdLoaded() {
        callback.onFinished(200);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        callback.onFinished(errorCode);
    }

    @Override
    public void show(View container) {
        shown = true;
    }

    @Override
    public void showWithViews(View container, List<View> views) {
        shown = true;
    }

    @Override
    public void unregisterView() {
    }

    @Override
    public void setListener(PageListener listener) {
    }

    @Override
    public boolean isShown() {
        return shown;
    }

    @Override
    public boolean isValid() {
        // Age of the ad in ms; it must be above 0 and below AdConfig2's cache timeout. For
        // example, with a 3600000 ms timeout, an ad loaded 600000 ms ago is valid and one loaded
        // 7200000 ms ago is not.
        long delta = System.currentTimeMillis() - timestamp;
        return holder != null && delta < AdConfig2.getCacheTimeout(context) && delta > 0;
    }

    @Override
    public float getAdStarRating() {
        return 0;
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public Object getNativeAd() {
        // The loaded ad, or null once destroy has run.
        return holder == null ? null : holder.ad;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getBody() {
        return null;
    }

    @Override
    public String getIconUrl() {
        return null;
    }

    @Override
    public String getAdCallToAction() {
        return null;
    }

    @Override
    public String getId() {
        return placementId;
    }

    @Override
    public String getAdType() {
        return "admob";
    }

    @Override
    public String getPlacementName() {
        return "admob";
    }

    @Override
    public Object getAdObject() {
        return getNativeAd();
    }

    @Override
    public void destroy() {
        holder = null;
    }
}
