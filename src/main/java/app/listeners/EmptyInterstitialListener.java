/*
 * Implements the Facebook InterstitialAdListener with every callback left empty. Load, error,
 * click, impression, display and dismissal events are all ignored, and the activity passed in is
 * not stored.
 */
package app.listeners;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

import lanrotix.hindijokecollection.Activity.Main2Activity;

public class EmptyInterstitialListener implements InterstitialAdListener {
    public EmptyInterstitialListener(Main2Activity activity) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
    }

    @Override
    public void onError(Ad ad, AdError adError) {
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

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }
}
