package app.ads;

import app.ads.core.model.AdDetails;

/**
 * The presenter's listener on its queue: keeps the ad that arrives and tells the presenter's
 * AdLoadListener of it, of a failure, or of a click (onAdClicked).
 */
public final class LoaderListener implements PageListener {
    public final AdPresenter presenter;

    public LoaderListener(AdPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onAdError(AdContent adContent) {
        if (presenter.adListener != null) {
            presenter.adListener.onAdError(presenter, adContent);
        }
    }

    @Override
    public void onAdLoaded(AdDetails ad) {
        presenter.ad = ad;
        if (presenter.adListener != null) {
            presenter.adListener.onAdReady(presenter);
        }
    }

    @Override
    public void onAdClicked() {
        if (presenter.adListener != null) {
            presenter.adListener.onAdClicked(presenter);
        }
    }
}
