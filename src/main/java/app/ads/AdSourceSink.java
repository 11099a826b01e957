package app.ads;

import app.ads.core.model.AdDetails;

/**
 * Sink of a queue's ad sources: each source reports its ready ad, its failure, or its stop here.
 */
public interface AdSourceSink {
    void onAdReady(AdDetails adDetails);

    void onCacheFailed(BaseAd state, AdContent content);

    void scheduleNotify();
}
