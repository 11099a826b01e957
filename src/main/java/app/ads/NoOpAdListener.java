/*
 * An AdCallback whose every callback does nothing; FacebookInterstitialAd uses it as the listener
 * whenever no real one is set.
 */
package app.ads;

import app.ads.core.model.AdDetails;

public final class NoOpAdListener implements AdCallback {
    @Override
    public final void onImpression() {
    }

    @Override
    public final void onLoadError(AdContent content) {
    }

    @Override
    public final void onAdReady(AdDetails ad) {
    }

    @Override
    public final void onDisplayed() {
    }

    @Override
    public final void onDismiss() {
    }

    @Override
    public final void onClicked() {
    }
}
