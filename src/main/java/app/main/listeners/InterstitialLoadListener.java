package app.main.listeners;

import android.util.Log;

import b.e.b.a.a.AdListener;

import lanrotix.hindijokecollection.Activity.MainActivity;

/**
 * Listener of the home grid's AdMob interstitial: when one is closed the next is loaded, so an ad
 * is ready for the next odd-numbered tap.
 */
public class InterstitialLoadListener extends AdListener {
    public final MainActivity activity;

    public InterstitialLoadListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        MainActivity.loadInterstitial(activity);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.d("AdMob", "Interstitial failed to load, errorcode(" + errorCode + ")");
    }
}
