package app.ads;

/**
 * The banner side of an OfferLoader: listens to the "offerwall" AdPresenter. A banner ad is
 * handed on once the first page is there; before that ReloadListener hands it on with the page.
 */
public final class RefreshListener implements AdLoadListener {
    public final OfferLoader loader;

    public RefreshListener(OfferLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdReady(AdPresenter adController) {
        OfferLoader.setCurrentAd(loader, adController.getAd());
        OfferLoader.markOfferwallReady(loader);
        if (OfferLoader.isLoadFinished(loader)) {
            OfferLoader.onOfferwallAd(loader, OfferLoader.getCurrentAd(loader));
        }
    }

    @Override
    public void onAdError(AdPresenter adController, AdContent status) {
        OfferLoader.markOfferwallReady(loader);
    }

    @Override
    public void onAdClicked(AdPresenter adController) {
    }
}
