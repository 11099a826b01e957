package app.ads;

/**
 * The SDK's interstitial listener. InterstitialAdManager calls it as the ad of its placement
 * moves along: onAdFail(int) when no ad could be had, onAdPresent() when the ad screen comes up
 * over the host, onAdDismissed() when that screen is dismissed, onClicked() when the ad is clicked.
 * Only onAdFail(int) must be given; the other events do nothing unless overridden.
 */
public abstract class InterstitialListener {

    public abstract void onAdFail(int errorCode);

    public void onAdPresent() {
    }

    public void onAdDismissed() {
    }

    public void onClicked() {
    }
}
