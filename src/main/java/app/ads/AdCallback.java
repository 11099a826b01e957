package app.ads;

import app.ads.core.model.AdDetails;

/**
 * Listener of one FacebookInterstitialAd: a load failure arrives through onLoadError with the error,
 * a loaded ad through onAdReady; the rest are the shown ad's events.
 */
public interface AdCallback {
    void onLoadError(AdContent content);

    void onAdReady(AdDetails ad);

    void onDisplayed();

    void onDismiss();

    void onClicked();

    void onImpression();
}
