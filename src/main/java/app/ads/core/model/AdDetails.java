package app.ads.core.model;

import android.view.View;

import java.util.List;

import app.ads.PageListener;

/**
 * One ad as the SDK hands it out, whatever network it comes from. The default methods are the
 * other names that callers use for the same members.
 */
public interface AdDetails {
    void show(View container);

    void showWithViews(View container, List<View> views);

    void unregisterView();

    void setListener(PageListener listener);

    boolean isShown();

    boolean isValid();

    float getAdStarRating();

    int getPriority();

    Object getNativeAd();

    String getTitle();

    String getBody();

    String getIconUrl();

    String getAdCallToAction();

    String getId();

    String getAdType();

    String getPlacementName();

    Object getAdObject();

    void destroy();

    /**
     * The ad's kind code, which its class gives under getPriority: FacebookInterstitialAd's 9,
     * which InterstitialAdManager shows by registerView(null).
     */
    default int getCount() {
        return getPriority();
    }

    default void registerView(View container) {
        show(container);
    }

    default boolean isUsed() {
        return isShown();
    }

    default String getAdTitle() {
        return getTitle();
    }

    default String getAdIconUrl() {
        return getIconUrl();
    }

    default String getDescription() {
        return getBody();
    }

    default Object getContent() {
        return getAdObject();
    }

    default Object getData() {
        return getAdObject();
    }

    /**
     * The network that served the ad, under the name its class gives (FacebookNativeAd's "fb").
     */
    default String getSource() {
        return getPlacementName();
    }
}
