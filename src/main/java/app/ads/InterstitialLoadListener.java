/*
 * Receives the callbacks for one interstitial load started by FacebookInterstitialCache and
 * reports them back to that cache. A ready ad is added to the cache's loaded list under that
 * list's lock, after a once-a-day load event check guarded by nextTimeLock. Errors mark the cache
 * loaded and reach its listener only when it is not showing. Both outcomes go through reportLoad,
 * which posts message 2 with one fewer load left or, when none is left, clears the loading flag.
 * Display and dismissal become local broadcasts keyed by the cache's ad type.
 */
package app.ads;

import android.content.Intent;
import android.os.Message;
import android.os.SystemClock;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.ads.core.model.AdDetails;
import app.tracking.events.Analytics;

import java.util.concurrent.locks.ReentrantLock;

public final class InterstitialLoadListener implements AdCallback {
  public final FacebookInterstitialCache manager;

  /** Shared by all listeners, so only one ready ad at a time checks and moves the next time. */
  public static final ReentrantLock nextTimeLock = new ReentrantLock();
  
  /**
   * Loads left after this one. reportLoad posts message 2 with this value minus one until it
   * reaches 0.
   */
  public final int loadsLeft;
  
  public final long startTime;
  
  public InterstitialLoadListener(FacebookInterstitialCache manager, String placementId, long startTime, FacebookInterstitialAd ad, int loadsLeft) {
    this.manager = manager;
    this.startTime = startTime;
    this.loadsLeft = loadsLeft;
  }
  
  /**
   * Records the code and the ms elapsed since startTime. It runs on both error and success, so a
   * success with loads left also posts message 2. Only at zero does it clear manager.loading.
   */
  public final void reportLoad(int code) {
        // startTime must come from SystemClock.elapsedRealtime for this difference to be an
        // elapsed time in ms.
        AdStats.record(FacebookInterstitialCache.getContext(this.manager), FacebookInterstitialCache.getAdType(this.manager), code, SystemClock.elapsedRealtime() - this.startTime);
        if (this.loadsLeft > 0) {
          // The remaining count travels in arg1; loadsLeft 2 sends arg1 1.
          Message message = FacebookInterstitialCache.getHandler(this.manager).obtainMessage(2, this.loadsLeft - 1, 0);
          message.sendToTarget();
        } else {
          this.manager.loading = false;
        } 
  }
  
  @Override
  public final void onLoadError(AdContent content) {
        // The cache is marked loaded even on error, before reporting, so a failed attempt still
        // counts as a finished load.
        this.manager.loaded = true;
        reportLoad(content.code);
        // An error is passed on only while nothing is showing and a listener is set.
        if (!this.manager.showing && FacebookInterstitialCache.getListener(this.manager) != null) {
          FacebookInterstitialCache.getListener(this.manager).onAdError(content);
          return;
        } 
  }
  
  @Override
  public final void onAdReady(AdDetails paramAdDetails) {
        String str1 = FacebookInterstitialCache.logTag;
        ReentrantLock reentrantLock = nextTimeLock;
        try {
          reentrantLock.lock();
          // nextTime is in epoch seconds: with nextTime 1000 and now 1001 the load event fires and
          // 87401 is stored, so a second ad at 1002 skips it; reading and writing under the lock
          // keeps both ads from seeing the old time.
          int nextTime = AdConfig2.getNextTime(FacebookInterstitialCache.getContext(this.manager));
          int i = (int)(System.currentTimeMillis() / 1000L);
          if (i > nextTime) {
            Analytics.trackAdLoad(FacebookInterstitialCache.getContext(this.manager), FacebookInterstitialCache.getAdType(this.manager), FacebookInterstitialCache.getEventId(this.manager).toString(), this.manager.placementId);
            AdConfig2.setNextTime(FacebookInterstitialCache.getContext(this.manager), i + 86400);
          } 
        } finally {
          reentrantLock.unlock();
        } 
        // These two calls run for every ready ad, outside the lock and whether or not the daily
        // event fired.
        AdConfig2.markAdShown(FacebookInterstitialCache.getContext(this.manager));
        AdConfig2.recordAdShown(FacebookInterstitialCache.getContext(this.manager));
        // Synchronizes on the list object itself, so any other code touching the list must lock
        // the same object.
        synchronized (FacebookInterstitialCache.getLoadedAds(this.manager)) {
          FacebookInterstitialCache.getLoadedAds(this.manager).add((FacebookInterstitialAd)paramAdDetails);
        } 
        // 200 is the code recorded for a successful load.
        reportLoad(200);
  }
  
  @Override
  public final void onDisplayed() {
        Intent intent = new Intent(InterstitialAction.INTERSTITIAL_AD_PRESENT.actionFor(FacebookInterstitialCache.getAdType(this.manager)));
        LocalBroadcastManager.getInstance(FacebookInterstitialCache.getContext(this.manager)).sendBroadcast(intent);
  }
  
  @Override
  public final void onDismiss() {
        Intent intent = new Intent(InterstitialAction.INTERSTITIAL_AD_DISMISSED.actionFor(FacebookInterstitialCache.getAdType(this.manager)));
        LocalBroadcastManager.getInstance(FacebookInterstitialCache.getContext(this.manager)).sendBroadcast(intent);
  }
  
  @Override
  public final void onClicked() {
        // onAdClicked is delivered only while the manager has a listener.
        if (FacebookInterstitialCache.getListener(this.manager) != null) {
          FacebookInterstitialCache.getListener(this.manager).onAdClicked();
          return;
        } 
  }
  
  @Override
  public final void onImpression() {
  }
}
