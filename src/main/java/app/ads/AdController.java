/*
 * Adapts one AdConfig to AdDetails so the SDK's own ads are shown like any other. Getters read the
 * config's fields, and show or showWithViews registers this object as the click listener on the
 * given views. A click builds a fresh AdClickHandler for the ad and placement, then tells the
 * listener. unregisterView removes the listeners again, and destroy also drops the listener.
 */
package app.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

import app.ads.core.model.AdDetails;

/**
 * The SDK's own ad: one AdConfig of a fetched ad list. A click on a registered view opens the ad
 * through AdClickHandler and is reported to the listener's onAdClicked.
 */
public class AdController implements AdDetails, View.OnClickListener {
    public final Context context;
    public final AdConfig adInfo;
    /**
     * Not final: setListener replaces it and destroy sets it to null, so onClick checks it first.
     */
    public PageListener listener;
    public final String placementId;
    public View view;
    public List<View> clickViews;

    public AdController(Context context, AdConfig adInfo, PageListener listener, String placementId) {
        this.context = context;
        this.adInfo = adInfo;
        this.listener = listener;
        this.placementId = placementId;
    }

    @Override
    public void onClick(View v) {
        // The ad is opened before the listener hears of the click. A new handler per click still
        // shares the resolved urls and the task queue, because AdClickHandler keeps them static.
        new AdClickHandler(context).handleAdClick(new DownloadAdInfo(adInfo, placementId));
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    @Override
    public void show(View container) {
        // Clears any earlier registration first, so views shown before no longer open this ad.
        unregisterView();
        this.view = container;
        if (container != null) {
            container.setOnClickListener(this);
        }
    }

    @Override
    public void showWithViews(View container, List<View> views) {
        // show also clears an earlier clickViews list. If views is null, only the container stays
        // clickable.
        show(container);
        this.clickViews = views;
        if (views != null) {
            for (View v : views) {
                v.setOnClickListener(this);
            }
        }
    }

    @Override
    public void unregisterView() {
        if (view != null) {
            view.setOnClickListener(null);
        }
        if (clickViews != null) {
            for (View v : clickViews) {
                v.setOnClickListener(null);
            }
        }
        view = null;
        clickViews = null;
    }

    @Override
    public void setListener(PageListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isShown() {
        // Shown means a view is registered, so this is false after unregisterView or destroy.
        return view != null;
    }

    @Override
    public boolean isValid() {
        return adInfo.isValid();
    }

    @Override
    public float getAdStarRating() {
        // The int rating widened to float.
        return adInfo.rating;
    }

    @Override
    public int getPriority() {
        // Own ads always report priority 0.
        return 0;
    }

    @Override
    public Object getNativeAd() {
        return adInfo;
    }

    @Override
    public String getTitle() {
        return adInfo.title;
    }

    @Override
    public String getBody() {
        return adInfo.description;
    }

    @Override
    public String getIconUrl() {
        return adInfo.iconUrl;
    }

    @Override
    public String getAdCallToAction() {
        return adInfo.ctaText;
    }

    @Override
    public String getId() {
        // An item without an id has adId 0 and gives "0".
        return String.valueOf(adInfo.adId);
    }

    @Override
    public String getAdType() {
        return String.valueOf(adInfo.adType);
    }

    @Override
    public String getPlacementName() {
        return placementId;
    }

    /**
     * The outside network that served the ad: none for the SDK's own ads. OfferLoader takes only
     * these for the offer wall's banner, whose clicks OfferItemView handles for AdController alone.
     */
    @Override
    public String getSource() {
        return "";
    }

    @Override
    public Object getAdObject() {
        return adInfo;
    }

    @Override
    public void destroy() {
        unregisterView();
        listener = null;
    }
}
