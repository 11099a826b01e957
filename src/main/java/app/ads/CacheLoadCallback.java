/*
 * Feeds the result of one native ad load started by NativeAdCache back into that cache. Each
 * result records stats. It then either asks the cache's worker for another load with one fewer
 * retry, or clears the cache's showing flag, which ends the refill. A success also adds the ad to
 * the cache's loadedAds and may run a once-a-day step guarded by the shared lock. An error marks
 * the cache loaded and, unless it was cancelled, passes the error to the cache's listener.
 */
package app.ads;

import android.os.SystemClock;

import a.a.a.C;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class CacheLoadCallback
        implements FacebookNativeAdListener {
    public final int retryCount;
    public final FacebookNativeAd ad;
    public final long startTime;
    public final NativeAdCache owner;
    /** Shared by all callbacks, so only one load at a time checks and moves the expiry. */
    public static final Lock expiryLock = new ReentrantLock();

    public CacheLoadCallback(NativeAdCache owner, String placementId, FacebookNativeAd ad, long startTime, int retryCount) {
        this.owner = owner;
        this.ad = ad;
        this.startTime = startTime;
        this.retryCount = retryCount;
    }

    /**
     * Records the status with the time elapsed since startTime, then continues the chain. For
     * example, retryCount 3 posts message 2 with arg1 2, so NativeAdCache.handleMessage starts
     * another load. At 0 the refill ends.
     */
    public final void finishLoad(int status) {
        AdStats.record(this.owner.appContext, this.owner.adType, status, SystemClock.elapsedRealtime() - this.startTime);
        String tag = NativeAdCache.logTag;
        if (this.retryCount > 0) {
            this.owner.workerHandler.obtainMessage(2, this.retryCount - 1, 0).sendToTarget();
        } else {
            this.owner.showing = false;
        }
    }

    @Override
    public final void onAdClicked() {
        if (this.owner.adListener != null) {
            this.owner.adListener.onAdClicked();
        }
    }

    @Override
    public final void onLoadError(int errorCode, String errorMsg) {
        String tag = NativeAdCache.logTag;
        // Set before finishLoad, so the cache counts as loaded even while the chain goes on.
        this.owner.loaded = true;
        this.finishLoad(errorCode);
        if ((!this.owner.cancelled) && (this.owner.adListener != null)) {
            this.owner.adListener.onAdError(new AdContent(errorCode, errorMsg));
        }
    }

    @Override
    public final void onLoadSuccess() {
        String tag = NativeAdCache.logTag;
        Lock locl = expiryLock;
        try {
            locl.lock();
            // The stored expiry and the timestamp are both whole seconds. C.a runs only after the
            // expiry has passed. For example, a success at second T moves the expiry to T + 86400,
            // so C.a is skipped until then.
            int lastContactTime = AdPrefs.getExpiry(this.owner.appContext);
            int timestamp = (int) (System.currentTimeMillis() / 1000);
            if (timestamp > lastContactTime) {
                C.a(this.owner.appContext, this.owner.adType, this.owner.placementIds.toString(), this.owner.placementId);
                AdPrefs.setExpiry(this.owner.appContext, timestamp + 86400);
            }
        } finally {
            locl.unlock();
        }
        AdPrefs.resetCounters(this.owner.appContext);
        AdPrefs.clearStaleEntries(this.owner.appContext);
        // loadedAds is also pruned on the worker thread and drained by takeNextAd, so additions
        // hold its monitor.
        synchronized (this.owner.loadedAds) {
            this.owner.loadedAds.add(this.ad);
        }
        this.finishLoad(200);
    }
}
