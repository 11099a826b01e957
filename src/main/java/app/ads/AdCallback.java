package app.ads;

import app.ads.core.model.AdDetails;

/**
 * Listener of one FacebookInterstitialAd: a load failure arrives through onAdLoaded with the error,
 * a loaded ad through onAdReady; the rest are the shown ad's events.
 */
public interface AdCallback {
    void onAdLoaded(AdContent content);

    void onAdReady(AdDetails ad);

    void onClick();

    void onDismiss();

    void onFinish();

    void onShow();
}
