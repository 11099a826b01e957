/*
 * Turns the interstitial broadcasts of one placement into listener calls: each action name is
 * built for the manager's placementId, so a broadcast for another placement matches no branch and
 * is dropped. Shown and dismissed go to requestListener, which is called without a null check.
 * Clicked goes to callback only when one is set.
 */
package app.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the present, dismissed and clicked broadcasts of one placement's interstitial screens
 * and passes them on to the manager's callback.
 */
public final class AdBroadcastReceiver extends BroadcastReceiver {
    public final InterstitialAdManager manager;

    public AdBroadcastReceiver(InterstitialAdManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        int pid = manager.placementId;
        if (InterstitialAction.INTERSTITIAL_AD_PRESENT.actionFor(pid).equals(action)) {
            manager.requestListener.onAdShown();
        } else if (InterstitialAction.INTERSTITIAL_AD_DISMISSED.actionFor(pid).equals(action)) {
            manager.requestListener.onAdDismissed();
        } else if (InterstitialAction.INTERSTITIAL_AD_CLICKED.actionFor(pid).equals(action)) {
            if (manager.callback != null) {
                manager.callback.onClicked();
            }
        }
    }
}
