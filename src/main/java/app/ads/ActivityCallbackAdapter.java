package app.ads;

import app.ads.core.model.AdDetails;

import com.duapps.ad.InterstitialAdActivity;

/**
 * Page listener for InterstitialAdActivity. Only onStop, the ad's click, acts: it sends the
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
    public final void onNavigate(AdContent content) {
    }

    @Override
    public final void onPageLoad(AdDetails ad) {
    }

    @Override
    public final void onStop() {
        this.activity.broadcast(InterstitialAction.INTERSTITIAL_AD_CLICKED);
        InterstitialAdActivity.dismiss(this.activity);
    }
}
