/*
 * Keeps a pool of preloaded native ads and refills it on its own background HandlerThread. Message
 * 0 prunes invalid ads and, if fewer than preloadCount stay valid, posts message 2 with the
 * shortfall. Each message 2 loads one ad from the next placement id in rotation. Its
 * CacheLoadCallback posts a further message 2 with one fewer retry until the count reaches zero.
 * The showing flag marks a refill in progress, so another message 0 does nothing meanwhile.
 * Consumers take ads from the front of loadedAds through takeNextAd.
 */
package app.ads;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;

import app.ads.core.model.AdDetails;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class NativeAdCache
        extends BaseAd
        implements Handler.Callback {
    public static final String logTag = "oa";
    /**
     * The list is also the lock for its own reads and writes in setPlacementIds and
     * nextPlacementId.
     */
    public List<String> placementIds = new ArrayList<>();
    public int preloadCount;
    /**
     * Index of the next placement id to hand out; wraps at the list size.
     */
    public int rotationIndex = 0;
    public Handler workerHandler;
    /**
     * Loaded ads, oldest first; every access holds this list's monitor.
     */
    public final List<FacebookNativeAd> loadedAds = new LinkedList<>();
    public Context appContext;

    public NativeAdCache(Context context, int pid, long adID, int preloadCount, String sid) {
        super(context, pid, adID, sid);
        List<String> ids = null;
        this.appContext = null;
        // Only the application context is kept, and it is used for all later loads, prefs and
        // stats.
        this.appContext = context.getApplicationContext();
        CommonUtils.checkSid(this.adType);
        // For the "offerwall" sid only the registry's first placement id is used. An empty id
        // leaves ids null, which setPlacementIds ignores.
        if (TextUtils.equals(sid, "offerwall")) {
            String fbId = CacheRegistry.getInstance(context).getFirstPlacementId(pid);
            if (!TextUtils.isEmpty(fbId)) {
                ids = new ArrayList<String>();
                ids.add(fbId);
            }

        } else {
            ids = CacheRegistry.getInstance(this.appContext).getPlacementIds(pid);
        }

        this.setPlacementIds(ids);
        HandlerThread worker = new HandlerThread("fbnative", Process.THREAD_PRIORITY_BACKGROUND);
        worker.start();
        this.workerHandler = new Handler(worker.getLooper(), this);

        // A count outside 1 to 5, such as 0 or 8, falls back to 1.
        boolean valid_count = preloadCount > 0 && preloadCount <= 5;
        if (!valid_count) {
            preloadCount = 1;
        }

        this.preloadCount = preloadCount;
        long delay = AdPrefs.getDelay(this.appContext);
        // The first refill is posted after the delay stored in AdPrefs.
        this.workerHandler.sendEmptyMessageDelayed(0, delay);
    }

    /**
     * Does nothing without network. Otherwise it posts message 0, so the refill runs on the worker
     * thread. preloadCount is at least 1 after construction, so the loaded = true branch needs the
     * field to be changed later.
     */
    @Override
    public final void startLoad(boolean reportFailure) {
        this.reportFailure = reportFailure;
        if(CommonUtils.isNetworkAvailable(this.appContext)){
            if (preloadCount <= 0) {
                this.loaded = true;
            } else {
                this.loaded = false;
                workerHandler.obtainMessage(0).sendToTarget();
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        int what = msg.what;
        if(what != 0){
            if(what == 2){
                // arg1 is the number of loads still to do.
                int retryCount = msg.arg1;
                if(retryCount > 0){
                    final String placement_id = nextPlacementId();
                    // With no placement ids the refill ends here.
                    if(placement_id == null){
                        showing = false;
                        this.destroyed = false;
                        return true;
                    }
                 else {
                        FacebookNativeAd facebookNativeAd = new FacebookNativeAd(this.appContext, placement_id, this.adType, "");
                        long startTime = SystemClock.elapsedRealtime();
                        facebookNativeAd.listener = new CacheLoadCallback(this, placement_id, facebookNativeAd, startTime, retryCount);
                         // An ad that is already loaded goes straight to onLoadSuccess, which
                         // stores it and chains the next retry.
                         if (facebookNativeAd.nativeAd.isAdLoaded()) {
                             facebookNativeAd.listener.onLoadSuccess();
                         } else {
                             // The ad's destroyed flag is set right after loadAd is called, so a
                             // set flag skips a second load of the same object.
                             if(facebookNativeAd.destroyed){
                                 return true;
                             }
                             try {
                                 facebookNativeAd.nativeAd.loadAd();
                                 facebookNativeAd.destroyed = true;

                             } catch (Exception e) {
                                 // If loadAd throws, no callback will chain the next load, so the
                                 // refill ends here.
                                 showing = false;
                             }
                         }
                         return true;

                    }
                } else {
                    this.showing = false;
                    return true;
                }

            }
        } else {
        // Drops any queued refill requests, so several startLoad calls collapse into this one
        // pass.
        this.workerHandler.removeMessages(0);
        int valid = 0;
        // A refill already in progress absorbs this request.
        if(showing){
            return true;
        } else {
            showing = true;
            this.destroyed = true;
            // Null entries are removed; invalid ads are removed and destroyed; valid ones are
            // counted.
            synchronized (loadedAds){
                Iterator<FacebookNativeAd> iterator = this.loadedAds.iterator();
                while (iterator.hasNext()){
                    FacebookNativeAd ad = iterator.next();
                    if(ad == null){
                        iterator.remove();
                        continue;
                    }
                    if(ad.isValid()){
                        ++valid;
                        continue;
                    }
                    iterator.remove();
                    ad.destroy();
                }
            }
            // For example, preloadCount 3 with 1 valid ad posts message 2 with arg1 2, which leads
            // to two chained loads.
            if (valid < this.preloadCount) {
                this.workerHandler.obtainMessage(2, preloadCount - valid, 0).sendToTarget();
            } else {
                this.showing = false;
            }
        }
        return true;
        }
        return false;
    }

    /**
     * Pops from the front until a valid ad is found, destroying invalid ones on the way. It logs
     * "OK" with the ad, or "FAIL" and null when the list runs out.
     */
    public final AdDetails takeNextAd() {
        FacebookNativeAd nativeAd = null;
        synchronized (this.loadedAds) {
            while (this.loadedAds.size() > 0) {
                nativeAd = this.loadedAds.remove(0);
                if(nativeAd == null){
                    continue;
                }
                if (nativeAd.isValid()) {
                    break;
                }
                nativeAd.destroy();
                nativeAd = null;
            }
        }
        if(nativeAd != null) {
            AdStats.logResult(this.appContext, "OK", this.adType);
            return nativeAd;
        } else{
            AdStats.logResult(this.appContext, "FAIL", this.adType);
            return null;

        }


    }

    @Override
    public final Object getAdObject() {
        return  this.takeNextAd();

    }

    public final void setPlacementIds(List<String> ids) {
        // A null or empty list leaves the current ids in place.
        if ((ids != null) && (ids.size() > 0)) {
            synchronized (this.placementIds) {
                this.placementIds.clear();
                this.placementIds.addAll(ids);
            }
        }

    }

    /**
     * Returns the preload target, not an ad type.
     */
    @Override
    public final int getType() {
        return this.preloadCount;

    }

    /**
     * Counts valid ads the same way handleMessage does, and prunes null and invalid entries as it
     * goes.
     */
    @Override
    public final int getPriority() {
        int valid = 0;
        synchronized (this.loadedAds){
            Iterator<FacebookNativeAd> it = this.loadedAds.iterator();
            while (it.hasNext()){
                FacebookNativeAd fbad = it.next();
                if(fbad == null){
                    it.remove();
                    continue;
                }
                if(fbad.isValid()){
                    ++valid;
                    continue;
                }
                it.remove();
                fbad.destroy();
            }
            return valid;

        }
    }

    /**
     * Hands out ids in rotation: with ids a, b and c, successive calls return a, b, c, then a
     * again. It returns null when the list is empty.
     */
    public final String nextPlacementId() {
        synchronized (this.placementIds) {
            String result = null;
            if (this.placementIds.size() <= 0) {
                return null;
            } else {
                // If the list has shrunk to rotationIndex entries or fewer, the first id is
                // returned and the index is not advanced.
                if (this.rotationIndex >= this.placementIds.size()) {
                    result = this.placementIds.get(0);
                } else {
                    result = this.placementIds.get(this.rotationIndex);
                    this.rotationIndex = (this.rotationIndex + 1) % this.placementIds.size();

                }
            }

            return result;
        }
    }

}
