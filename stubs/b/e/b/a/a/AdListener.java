package b.e.b.a.a;

/**
 * Stand-in for Google Mobile Ads' AdListener (the base class of ad event listeners; its shrunk name
 * is not used by the code). Every event does nothing unless overridden.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
