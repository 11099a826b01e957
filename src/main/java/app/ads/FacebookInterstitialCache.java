/*
 * Preloads interstitials for one placement on a worker thread and hands them out from the front of
 * loadedAds. startLoad posts message 0 when the network is up. handleMessage compares the valid
 * count from getPriority with preloadCount and starts a chain of message 2 loads for the
 * shortfall; each load takes the next id from placementIds in turn. The loading flag blocks a
 * second fill until the chain ends. The static accessors at the end give other classes in the
 * package the context, handler, listener, ids and pool.
 */
package app.ads;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Keeps a pool of preloaded Facebook interstitials for one placement, filled on a background
 * HandlerThread like NativeAdCache. Message 0 checks the pool and starts a fill while none is
 * loading; message 2 loads one ad and carries the remaining count in arg1.
 */
public class FacebookInterstitialCache extends BaseAd implements Handler.Callback {
    public static final String logTag = "fi";
    public final List<String> placementIds = new ArrayList<>();
    public final List<FacebookInterstitialAd> loadedAds = new LinkedList<>();
    public int preloadCount;
    public int rotationIndex;
    public Handler workerHandler;

    public FacebookInterstitialCache(Context context, int pid, long timeout, int preloadCount, String sid) {
        super(context.getApplicationContext(), pid, timeout, sid);
        // The ids come from CacheRegistry for this pid. If there are none, the list stays empty
        // and every message 2 ends the fill at once.
        List<String> ids = CacheRegistry.getInstance(this.context).getPlacementIds(pid);
        if (ids != null) {
            placementIds.addAll(ids);
        }
        // Like NativeAdCache, a count outside 1 to 5 becomes 1.
        this.preloadCount = preloadCount > 0 && preloadCount <= 5 ? preloadCount : 1;
        // Each instance has its own background thread, and handleMessage runs on it.
        HandlerThread worker = new HandlerThread("fbinterstitial", Process.THREAD_PRIORITY_BACKGROUND);
        worker.start();
        workerHandler = new Handler(worker.getLooper(), this);
    }

    @Override
    public final void startLoad(boolean reportFailure) {
        this.reportFailure = reportFailure;
        // Without a network nothing is posted and loaded keeps its value.
        if (CommonUtils.isNetworkAvailable(context)) {
            loaded = false;
            workerHandler.obtainMessage(0).sendToTarget();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 0) {
            // Queued duplicates of message 0 are dropped, so a burst of startLoad calls leads to
            // one check.
            workerHandler.removeMessages(0);
            if (!loading) {
                loading = true;
                int valid = getPriority();
                if (valid < preloadCount) {
                    // Example: preloadCount 3 with one valid ad gives arg1 2, so two loads are
                    // chained.
                    workerHandler.obtainMessage(2, preloadCount - valid, 0).sendToTarget();
                } else {
                    // When the pool is already full, no chain will clear loading, so it is cleared
                    // here.
                    loading = false;
                }
            }
            return true;
        }
        if (msg.what == 2) {
            // arg1 of 0 means the chain has used up its count. That case and an empty id list both
            // end the fill and clear loading.
            String id = msg.arg1 > 0 ? nextPlacementId() : null;
            if (id == null) {
                loading = false;
                return true;
            }
            FacebookInterstitialAd ad = new FacebookInterstitialAd(context, id, adType, placementId);
            // The listener posts the next message 2 with one fewer when this load ends.
            ad.listener = new InterstitialLoadListener(this, id, SystemClock.elapsedRealtime(), ad, msg.arg1);
            ad.interstitialAd.loadAd();
            return true;
        }
        return false;
    }

    public final String nextPlacementId() {
        synchronized (placementIds) {
            if (placementIds.isEmpty()) {
                return null;
            }
            // rotationIndex keeps growing and the modulo cycles through the ids; with 3 ids, index
            // 4 picks id 1.
            return placementIds.get(rotationIndex++ % placementIds.size());
        }
    }

    /**
     * Takes ads from the front until a valid one is found, destroying invalid ones on the way.
     */
    @Override
    public final Object getAdObject() {
        synchronized (loadedAds) {
            // Returns null when the pool empties without a valid ad.
            while (loadedAds.size() > 0) {
                FacebookInterstitialAd ad = loadedAds.remove(0);
                if (ad.isValid()) {
                    return ad;
                }
                ad.destroy();
            }
        }
        return null;
    }

    /**
     * Counts valid ads and destroys invalid ones as a side effect.
     */
    @Override
    public final int getPriority() {
        int valid = 0;
        synchronized (loadedAds) {
            Iterator<FacebookInterstitialAd> it = loadedAds.iterator();
            while (it.hasNext()) {
                FacebookInterstitialAd ad = it.next();
                if (ad.isValid()) {
                    ++valid;
                } else {
                    // Removing through the iterator drops the ad while iterating without a
                    // ConcurrentModificationException.
                    it.remove();
                    ad.destroy();
                }
            }
        }
        return valid;
    }

    @Override
    public final int getType() {
        return preloadCount;
    }

    public static Context getContext(FacebookInterstitialCache manager) {
        return manager.context;
    }

    public static int getAdType(FacebookInterstitialCache manager) {
        return manager.adType;
    }

    public static Handler getHandler(FacebookInterstitialCache manager) {
        return manager.workerHandler;
    }

    public static PageListener getListener(FacebookInterstitialCache manager) {
        return manager.adListener;
    }

    public static List<String> getEventId(FacebookInterstitialCache manager) {
        return manager.placementIds;
    }

    public static List<FacebookInterstitialAd> getLoadedAds(FacebookInterstitialCache manager) {
        return manager.loadedAds;
    }
}
