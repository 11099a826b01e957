package app.ads;

/**
 * Holds the listener type through which the load and show events of a prepared interstitial
 * reach its InterstitialAdManager (LoadStateListener is the one implementation).
 */
public final class AdStateMonitor {

    public interface Listener {
        /**
         * The ad screen came up.
         */
        void onAdShown();

        /**
         * The ad screen was dismissed.
         */
        void onAdDismissed();

        /**
         * The ad finished loading, or its preparation stopped; shows it or reports the failure.
         */
        void checkAdState();
    }
}
