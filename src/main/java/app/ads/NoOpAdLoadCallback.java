package app.ads;

/**
 * Ignores every callback, so a FacebookNativeAd never needs a null check on its listener.
 */
public final class NoOpAdLoadCallback implements FacebookNativeAdListener {
    @Override
    public final void onLoadSuccess() {
    }

    @Override
    public final void onLoadError(int errorCode, String errorMsg) {
    }

    @Override
    public final void onAdClicked() {
    }
}
