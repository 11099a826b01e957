package app.ads;

/**
 * Listener of one FacebookNativeAd: load success, load error and click.
 */
public interface FacebookNativeAdListener {
    void onLoadSuccess();

    void onLoadError(int errorCode, String errorMsg);

    void onAdClicked();
}
