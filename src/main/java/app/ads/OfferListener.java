package app.ads;

import app.ads.core.model.AdDetails;

import java.util.List;

/**
 * Loader-to-page callbacks. firstPage separates the initial load from later pages.
 */
public interface OfferListener {
    void onOffersLoaded(List<AdDetails> list);

    void onLoadingStateChanged(boolean refreshing);

    void onLoadResult(boolean firstPage, int errorCode, long elapsed);

    void onLoadFinished(boolean firstPage, long elapsed);

    void onOffersUpdated(List<AdDetails> list);

    void onItemClick(int position, long id);

    void onEndReached();
}
