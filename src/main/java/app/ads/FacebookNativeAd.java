/*
 * Wraps one com.facebook.ads NativeAd as an AdDetails and registers itself as that ad's AdListener
 * in the constructor. The SDK callbacks stamp loadTime on success and forward load results and
 * clicks to listener, which starts as the shared no-op EMPTY_LISTENER and is reset to it on
 * destroy. showWithViews registers views for interaction and records a view through Analytics, and
 * isValid treats the ad as fresh only inside the cache timeout counted from loadTime.
 */
package app.ads;

import android.content.Context;
import android.view.View;

import app.ads.core.model.AdDetails;
import app.tracking.events.Analytics;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;

import java.util.List;

public final class FacebookNativeAd implements AdDetails, AdListener {
    public static final FacebookNativeAdListener EMPTY_LISTENER = new NoOpAdLoadCallback();
    public Context context;
    public NativeAd nativeAd;
    public int adSlot;
    public String placementId;
    public volatile boolean registered;
    /**
     * Never null by default, so SDK callbacks call it without a check; destroy puts the no-op
     * back.
     */
    public FacebookNativeAdListener listener = EMPTY_LISTENER;
    public volatile boolean destroyed = false;
    /**
     * Set by onAdLoaded; isValid measures the ad's age from it.
     */
    public long loadTime = 0;

    public FacebookNativeAd(Context context, String adUnitId, int adSlot, String placementId) {
        this.context = context;
        this.adSlot = adSlot;
        this.nativeAd = new NativeAd(context, adUnitId);
        nativeAd.setAdListener(this);
        this.placementId = placementId;
    }


    @Override
    public String getAdType() {
        return "2";
    }

    @Override
    public String getId() {
        return nativeAd.getId();
    }

    @Override
    public Object getAdObject() {
        return nativeAd;
    }

    @Override
    public String getPlacementName() {
        return "fb";
    }

    @Override
    public void show(View view) {
        showWithViews(view, null);
    }

    @Override
    public void showWithViews(View view, List<View> views) {
        // An exception from registration is swallowed, and registered and the view event are then
        // not recorded.
        try {
            if (views == null) {
                nativeAd.registerViewForInteraction(view);
            } else {
                nativeAd.registerViewForInteraction(view, views);
            }
            registered = true;
            Analytics.trackView(context, adSlot, placementId);
        } catch (Exception e) {
        }
    }

    @Override
    public void unregisterView() {
        nativeAd.unregisterView();
    }

    @Override
    public void setListener(PageListener listener) {

    }

    @Override
    public boolean isShown() {
        return registered;
    }

    @Override
    public float getAdStarRating() {
        NativeAd.Rating rating = nativeAd.getAdStarRating();
        if (rating != null) {
            return (float) rating.getValue();
        } else {
            // Falls back to 4.5 when the SDK reports no rating, so callers always get a number.
            return 4.5f;
        }
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public String getTitle() {
        return nativeAd.getAdTitle();
    }

    @Override
    public String getBody() {
        return nativeAd.getAdBody();
    }

    @Override
    public String getIconUrl() {
        return nativeAd.getAdIcon().getUrl();
    }

    public String getCoverImageUrl() {
        return nativeAd.getAdCoverImage().getUrl();
    }

    @Override
    public String getAdCallToAction() {
        return nativeAd.getAdCallToAction();
    }

    @Override
    public boolean isValid() {
        // Valid only when 0 < now - loadTime < timeout. If getCacheTimeout returns 60000, an ad
        // loaded 1000 ms ago is valid, one loaded 60000 ms ago is not, and a clock moved back
        // before loadTime gives a negative delta, also invalid.
        long now = System.currentTimeMillis();
        long delta = now - loadTime;
        AdConfig2.getCacheTimeout(context);
        return delta < AdConfig2.getCacheTimeout(context) && delta > 0;
    }

    @Override
    public void destroy() {
        // The listener is reset before teardown, so any callback arriving during or after destroy
        // goes to the no-op listener.
        listener = EMPTY_LISTENER;
        nativeAd.destroy();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Forwards the SDK's numeric code and message; loadTime is left as it was, so isValid
        // keeps its earlier answer.
        listener.onLoadError(adError.getErrorCode(), adError.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Stamped before notifying, so a listener checking isValid sees this load; a check in the
        // same millisecond gives delta 0, which isValid rejects.
        loadTime = System.currentTimeMillis();
        listener.onLoadSuccess();
    }

    @Override
    public void onAdClicked(Ad ad) {
        listener.onAdClicked();
        // Click tracking uses the same slot and placement as the view tracking in showWithViews.
        Analytics.trackClick(context, adSlot, placementId);
    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public Object getNativeAd() {
        return nativeAd;
    }
}
