/*
 * Handles an interstitial ad failure by logging the error code and posting a runnable that does
 * nothing to the activity's UI thread.
 */
package app.listeners;

import android.util.Log;

import app.ads.InterstitialListener;

import lanrotix.hindijokecollection.Activity.MainActivity;

public class AdFailureHandler extends InterstitialListener {
    public final MainActivity activity;

    public AdFailureHandler(MainActivity activity) {
        this.activity = activity;
    }

    public void onAdFail(int errorCode) {
        Log.d("DUADD", "call to onAdFail, errorcode(" + errorCode + ")");
        activity.runOnUiThread(new NoOpRunnable(this));
    }
}
