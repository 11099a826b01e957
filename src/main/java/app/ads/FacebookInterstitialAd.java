/*
 * Adapts a com.facebook.ads InterstitialAd to the app's AdDetails interface and relays its SDK
 * callbacks to one AdCallback. The SDK calls back into this object: onAdLoaded stamps the load
 * time that isValid later measures against AdConfig2's cache timeout, while error, display,
 * dismiss, click and impression events go to the current listener. Showing happens only when the
 * SDK reports the ad loaded, and a successful show is recorded and reported to Analytics.
 */
package app.ads;

import android.content.Context;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.List;

import app.ads.core.model.AdDetails;

import app.tracking.report.Analytics;

public class FacebookInterstitialAd implements AdDetails, InterstitialAdListener {

    /**
     * Shared no-op callback; listener starts as this and returns to it on destroy, so events with
     * no real listener are dropped without null checks.
     */
    public final static AdCallback EMPTY_LISTENER;
    public String placement;
    public int position;
    public AdCallback listener = EMPTY_LISTENER;
    /**
     * Volatile so isShown sees a show made on another thread.
     */
    public volatile boolean shown;
    public volatile boolean destroyed = false;
    public InterstitialAd interstitialAd;
    public Context context;
    public long loadedTime = 0L;

    static {
        FacebookInterstitialAd.class.getSimpleName();
        EMPTY_LISTENER = new NoOpAdListener();
    }

    public FacebookInterstitialAd(Context context, String adId, int position, String placement) {
        this.context = context;
        this.position = position;
        // Only creates the SDK object and registers this instance for its callbacks; no ad is
        // requested here.
        interstitialAd = new InterstitialAd(context, adId);
        interstitialAd.setAdListener(this);
        this.placement = placement;
    }

    @Override
    public void show(View container) {
        // The container is ignored. Nothing is marked or reported if the ad is not loaded or
        // show() returns false.
        if (interstitialAd.isAdLoaded()) {
            if (interstitialAd.show()) {
                shown = true;
                Analytics.reportShow(context, position, placement);
            }
        }
    }

    @Override
    public void showWithViews(View container, List<View> views) {
        if (interstitialAd.isAdLoaded()) {
            if (interstitialAd.show()) {
                shown = true;
                Analytics.reportShow(context, position, placement);
            }
        }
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
        // Example: loaded at 1,000 ms and checked at 31,000 ms gives an age of 30,000, valid only
        // if the timeout exceeds that. An age of 0 (same millisecond) or below counts as invalid.
        long time = System.currentTimeMillis() - loadedTime;
        AdConfig2.getCacheTimeout(context);
        // valid while the ad is younger than the configured cache time
        return time < AdConfig2.getCacheTimeout(context) && time > 0L;
    }

    @Override
    public float getAdStarRating() {
        return 4.555f;
    }

    @Override
    public int getPriority() {
        return 9;
    }

    @Override
    public Object getNativeAd() {
        return interstitialAd;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Load failures reach the listener through onLoadError, carrying the SDK error code and
        // message.
        listener.onLoadError(new AdContent(adError.getErrorCode(), adError.getErrorMessage()));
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
        return null;
    }

    @Override
    public String getAdType() {
        return "fbis";
    }

    @Override
    public String getPlacementName() {
        return null;
    }

    @Override
    public Object getAdObject() {
        return interstitialAd;
    }

    @Override
    public void destroy() {
        // Swapping the listener first keeps callbacks fired during or after destruction away from
        // the old listener.
        listener = EMPTY_LISTENER;
        interstitialAd.destroy();
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        listener.onDisplayed();
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        listener.onDismiss();
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Stamped before notifying, so a listener calling isValid straight away measures from this
        // load.
        loadedTime = System.currentTimeMillis();
        listener.onAdReady(this);
    }

    @Override
    public void onAdClicked(Ad ad) {
        listener.onClicked();
        Analytics.reportClick(context, position, placement);
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        listener.onImpression();
    }
}
