/*
 * Lets the interstitial's close control finish its activity once the countdown is zero or below;
 * presses made earlier are ignored.
 */
package app.ads;

import app.ads.ui.interstitial.widget.CloseableAdView;

public final class CloseListenerAdapter implements CloseableAdView.OnCloseListener {
    public final InterstitialActivity activity;

    public CloseListenerAdapter(InterstitialActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClose() {
        if (InterstitialActivity.getCountdown(this.activity) <= 0)
            this.activity.finish();
    }
}
