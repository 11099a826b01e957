/*
 * Runnable that, when run, asks MainActivity to show its Facebook interstitial for the held
 * activity.
 */
package app.listeners;

import lanrotix.hindijokecollection.Activity.MainActivity;

public class DelayedAdRunnable implements Runnable {
    public final MainActivity activity;

    public DelayedAdRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MainActivity.showFacebookInterstitial(activity);
    }
}
