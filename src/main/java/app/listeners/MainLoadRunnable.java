package app.listeners;

import lanrotix.hindijokecollection.Activity.MainActivity;

public class MainLoadRunnable implements Runnable {
    public final MainActivity activity;

    public MainLoadRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Running this shows the interstitial for the captured activity.
        MainActivity.showFacebookInterstitial(activity);
    }
}
