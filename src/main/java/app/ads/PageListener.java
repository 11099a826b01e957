package app.ads;

import app.ads.core.model.AdDetails;

/**
 * Load listener of an ad source or a queue.
 */
public interface PageListener {
    void onAdError(AdContent adContent);

    void onAdLoaded(AdDetails ad);

    void onAdClicked();
}
