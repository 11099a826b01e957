/*
 * Receives the Facebook interstitial's lifecycle callbacks for MainActivity. Only the display and
 * error callbacks do anything; the load, click, impression and dismiss callbacks are empty.
 */
package app.main.listeners;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

import lanrotix.hindijokecollection.Activity.MainActivity;

/**
 * Listener of the home grid's Facebook interstitial. Once one has been shown, later resumes no
 * longer schedule another.
 */
public class FacebookAdListener implements InterstitialAdListener {
    public final MainActivity activity;

    public FacebookAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        // The flag is set on display, not on load or dismiss, so an ad that loads but is never
        // shown leaves it unset.
        MainActivity.setAdSkipped(activity, true);
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // A failed load is only logged, and the flag stays as it was.
        Log.e("FacebookAd", "Interstitial failed: " + adError.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
