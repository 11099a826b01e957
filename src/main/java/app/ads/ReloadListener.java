package app.ads;

/**
 * The page side of an OfferLoader: AdPreloader's tasks call it on the main thread when a page of
 * offers has arrived (onCacheReady) or when a request failed or brought no usable offer (onTick).
 */
public final class ReloadListener implements PreloadListener {
    public final OfferLoader loader;

    public ReloadListener(OfferLoader loader) {
        this.loader = loader;
    }

    /**
     * Hands the page to the listener and ends the load; a banner that came in before the page is
     * handed on after it. A page whose load the timeout ended is dropped.
     */
    public void onCacheReady() {
        if (!OfferLoader.isLoading(loader)) {
            return;
        }
        OfferLoader.getHandler(loader).removeMessages(1);
        OfferLoader.clearLoading(loader);
        OfferLoader.markLoadFinished(loader);
        loader.currentPage = OfferLoader.getAdLoader(loader).lastResponse.pageNum;
        OfferLoader.handleAds(loader, OfferLoader.getAdLoader(loader).collectReadyAds());
        OfferLoader.reportLoadTime(loader);
        if (OfferLoader.isOfferwallReady(loader)) {
            OfferLoader.onOfferwallAd(loader, OfferLoader.getCurrentAd(loader));
        }
    }

    /**
     * Ends the load with result 3, so the page shows its error or footer state.
     */
    public void onTick() {
        OfferLoader.getHandler(loader).removeMessages(1);
        OfferLoader.clearLoading(loader);
        OfferLoader.dispatchResult(loader, 3);
    }
}
