package app.ads;

import java.util.HashMap;
import java.util.Map;

import app.ads.core.model.AdDetails;

/**
 * Load listener of InterstitialAdManager's presenter. A ready MRAID ad (format 44) is prepared
 * through MraidActivity, an HTML ad (format 45) gets its timer, and any other ad is shown at once.
 * A load that finds no ad is reported to the manager's callback with the error code.
 */
public final class AdEventAdapter implements AdLoadListener {
    public final InterstitialAdManager manager;

    public AdEventAdapter(InterstitialAdManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onAdReady(AdPresenter adController) {
        AdDetails ad = adController.getAd();
        Object content = ad != null ? ad.getContent() : null;
        if (content instanceof AdConfig) {
            AdConfig config = (AdConfig) content;
            if (config.adFormat == 44) {
                Map<String, String> map = new HashMap<>();
                map.put("Html-Response-Body", config.htmlBody);
                InterstitialAdManager.prepareMraidAd(manager, map, config);
                return;
            }
            if (config.adFormat == 45) {
                InterstitialAdManager.prepareHtmlAd(manager, config);
                return;
            }
        }
        manager.showReadyAd();
    }

    @Override
    public final void onAdError(AdPresenter adController, AdContent status) {
        manager.isShowing = false;
        if (manager.callback != null) {
            manager.callback.onAdFail(status.code);
        }
    }

    @Override
    public final void onAdClicked(AdPresenter adController) {
        if (manager.callback != null) {
            manager.callback.onClicked();
        }
    }
}
