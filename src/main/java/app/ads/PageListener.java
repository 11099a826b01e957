package app.ads;

import app.ads.core.model.AdDetails;

/**
 * Load listener of an ad source or a queue.
 */
public interface PageListener {
    void onNavigate(AdContent adContent);

    void onPageLoad(AdDetails ad);

    void onStop();
}
