package app.ads;

import app.ads.core.model.AdDetails;

import com.duapps.ad.InterstitialAdActivity;

/**
 * Page listener for InterstitialAdActivity. Only onAdClicked, the ad's click, acts: it sends the
 * clicked broadcast and passes to InterstitialAdActivity.dismiss. Navigation and page-load events
 * are ignored.
 */
public final class ActivityCallbackAdapter
        implements PageListener {
    public final InterstitialAdActivity activity;

    public ActivityCallbackAdapter(InterstitialAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdError(AdContent content) {
    }

    @Override
    public final void onAdLoaded(AdDetails ad) {
    }

    @Override
    public final void onAdClicked() {
        this.activity.broadcast(InterstitialAction.INTERSTITIAL_AD_CLICKED);
        InterstitialAdActivity.dismiss(this.activity);
    }
}
