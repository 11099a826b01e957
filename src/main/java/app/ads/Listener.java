package app.ads;

/**
 * Callback that AdContext holds for the ad on screen; told when the user clicks in the ad's page.
 */
public interface Listener {
    void onAdClick(String url);
}
