package b.c.a;

/**
 * The SDK's interstitial listener. InterstitialAdManager calls it as the ad of its placement
 * moves along: a(int) when no ad could be had, onHide() when the ad screen comes up over the
 * host, onDestroy() when that screen is dismissed, onClicked() when the ad is clicked. Only a(int)
 * must be given; the other events do nothing unless overridden.
 */
public abstract class a_2 {

    public abstract void a(int errorCode);

    public void onHide() {
    }

    public void onDestroy() {
    }

    public void onClicked() {
    }
}
