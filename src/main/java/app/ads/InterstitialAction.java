/*
 * Broadcast action strings for interstitial clicked, present and dismissed events; actionFor
 * appends a colon and an id, so id 5 gives the base action followed by :5.
 */
package app.ads;

/**
 * 插屏动作
 */
public enum InterstitialAction {
    INTERSTITIAL_AD_CLICKED("com.duapps.ad.interstitial.clicked"),
    INTERSTITIAL_AD_PRESENT("com.duapps.ad.interstitial.present"),
    INTERSTITIAL_AD_DISMISSED("com.duapps.ad.interstitial.dismissed");

    public String action;

    InterstitialAction(String action) {
        this.action = action;
    }

    public final String actionFor(int adId) {
        return action + ":" + adId;
    }
}
