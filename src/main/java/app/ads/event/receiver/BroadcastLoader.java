/*
 * Links an ad's show and dismiss events to a listener through LocalBroadcastManager. The static
 * broadcast method sends an intent tagged with a broadcast id. A receiver registered with
 * getFilter passes on only intents that carry its own id. For the receiver to remove itself on
 * dismiss, its context field must be set first.
 */
package app.ads.event.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.ads.AdStateMonitor;

/**
 * Receives the show and dismiss events that MraidActivity sends for one broadcast id and passes
 * them to the listener. It unregisters itself once the ad is dismissed.
 */
public class BroadcastLoader extends BroadcastReceiver {
    public static final String ACTION_SHOW = "com.duapps.ad.mraid.interstitial.show";
    public static final String ACTION_DISMISS = "com.duapps.ad.mraid.interstitial.dismiss";

    public final AdStateMonitor.Listener listener;
    public final long broadcastId;
    /**
     * Set this to the context the receiver was registered on; while it is null, a dismiss event
     * cannot unregister the receiver.
     */
    public Context context;

    public BroadcastLoader(AdStateMonitor.Listener listener, long broadcastId) {
        this.listener = listener;
        this.broadcastId = broadcastId;
    }

    public IntentFilter getFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_SHOW);
        filter.addAction(ACTION_DISMISS);
        return filter;
    }

    /**
     * Sends one event for the ad prepared under broadcastId.
     */
    public static void broadcast(Context context, long broadcastId, String action) {
        Intent intent = new Intent(action);
        intent.putExtra("broadcastIdentifier", broadcastId);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // An intent without the extra reads as -1, so it matches only a receiver whose id is -1.
        if (listener == null || intent.getLongExtra("broadcastIdentifier", -1L) != broadcastId) {
            return;
        }
        if (ACTION_SHOW.equals(intent.getAction())) {
            listener.onAdShown();
        } else if (ACTION_DISMISS.equals(intent.getAction())) {
            listener.onAdDismissed();
            if (this.context != null) {
                LocalBroadcastManager.getInstance(this.context).unregisterReceiver(this);
            }
        }
    }
}
