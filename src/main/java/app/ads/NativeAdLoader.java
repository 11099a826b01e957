/*
 * Loads native ads in rounds on a background handler thread and keeps loaded ones in a
 * synchronized pending list. startLoad posts message 0, which computes the shortfall as adCount
 * minus the valid pending ads and posts message 2 with it. Message 2 builds one request whose
 * pending ad carries an IndexedCallback with that count and is wired to FetchCallback,
 * ContentAdLoadListener and an ad listener. onRequestFinished reports timing and either posts
 * message 2 with the count reduced by one or ends the round, clearing showing. takeValidAd hands
 * out the first valid pending ad, discarding stale ones ahead of it.
 */
package app.ads;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;
import android.os.RemoteException;
import android.os.SystemClock;

import app.ads.core.model.AdDetails;

import b.e.b.a.b.d.d;
import b.e.b.a.e.a.CY;
import b.e.b.a.e.a.ZX;
import b.e.b.a.e.a.vY;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

public class NativeAdLoader extends BaseAd implements Handler.Callback {
  public static final String TAG;
  /**
   * Synchronized wrapper, but iteration and multi-step updates still lock the list explicitly, as
   * Collections.synchronizedList requires.
   */
  public final List<PendingAd> pendingAds;
  public b.e.b.a.a.b.c_2.a_2 requestOptions;
  public String adUnitId;
  public Handler handler;
  /**
   * Target number of valid pending ads; also what getType returns.
   */
  public int adCount;
  /**
   * Taken when a request is sent and subtracted at completion for the timing report.
   */
  public long requestStartTime;
  public AdCallback adCallback;

  static {
    TAG = "Pd";
  }

  public NativeAdLoader(Context context, int adType, long onDelay, int adCount,
      String adHost, String adUnit) {
    super(context, adType, onDelay, adUnit);
    pendingAds = Collections.synchronizedList(new LinkedList<PendingAd>());

    this.adCount = adCount;
    this.adUnitId = adHost;
    requestOptions = new b.e.b.a.a.b.c_2.a_2();
    b.e.b.a.a.b.c_2.a_2 options = requestOptions;
    options.a = false;
    options.b = 2;

    // Each loader starts its own background thread; all message handling below runs there.
    HandlerThread thread = new HandlerThread("adnative", Process.THREAD_PRIORITY_BACKGROUND);
    thread.start();
    handler = new Handler(thread.getLooper(), this);
  }

  @Override
  public boolean handleMessage(Message message) {
    switch (message.what) {
      case 0:
        // Dropping queued duplicates collapses bursts of startLoad into one check, and a running
        // round makes it a no-op.
        handler.removeMessages(0);
        if (showing) {
          return true;
        }
        showing = true;

        // E.g. adCount 3 with one valid pending ad posts message 2 with arg1 2; with three valid
        // ads the round ends at once.
        int count = adCount - getPriority();
        if (count > 0) {
          handler.obtainMessage(2, count, 0).sendToTarget();
        } else {
          showing = false;
        }
        break;
      case 2:
        int faceCount = message.arg1;
        if (faceCount > 0) {
          PendingAd pendingAd = new PendingAd(context, adType, placementId);
          // The callback carries this round's remaining count.
          pendingAd.callback = new IndexedCallback(NativeAdLoader.this, faceCount);

          // Build an ad loader for app install and content ads.
          Objects.requireNonNull(context, "context cannot be null");
          CY builder = vY.a.c.a(context, adUnitId, new b.e.b.a.e.a.ud());
          FetchCallback appLc = new FetchCallback(NativeAdLoader.this, pendingAd);
          // A failed listener registration is only logged; the request is still built.
          try {
            builder.a(new b.e.b.a.e.a.ua(appLc));
          } catch (RemoteException e) {
            d.d("Failed to add app install ad listener", e);
          }

          ContentAdLoadListener onContentLoad = new ContentAdLoadListener(
              NativeAdLoader.this, pendingAd);
          try {
            builder.a(new b.e.b.a.e.a.xa(onContentLoad));
          } catch (RemoteException e) {
            d.d("Failed to add content ad listener", e);
          }

          try {
            builder.a(new ZX(pendingAd));
          } catch (RemoteException e) {
            d.d("Failed to set AdListener.", e);
          }

          b.e.b.a.a.b.c_2 nativeOptions = requestOptions.a();
          try {
            builder.a(new b.e.b.a.e.a.i(nativeOptions));
          } catch (RemoteException e) {
            d.d("Failed to specify native ad options", e);
          }

          b.e.b.a.a.c_2 adLoader;
          try {
            adLoader = new b.e.b.a.a.c_2(context, builder.ka());
          } catch (RemoteException e) {
            // A build failure ends the round with no request sent.
            d.c("Failed to build AdLoader.", e);
            adLoader = null;
            showing = false;
          }
          if (adLoader != null) {
            showing = true;

            // Sends the request; the start time is taken right after for the timing report.
            adLoader.a(new b.e.b.a.a.d_2.a_2().a());

            requestStartTime = SystemClock.elapsedRealtime();
          }
        } else {
          showing = false;
        }
        break;
      default:
        return false;
    }
    return true;
  }

  public static AdCallback getAdCallback(NativeAdLoader loader) {
    return loader.adCallback;
  }

  /**
   * For example, remaining 3 posts message 2 with arg1 2. Remaining 1 ends the round: showing is
   * cleared, and a non-200 status marks the loader loaded (finished) and goes to its listener.
   */
  public static void onRequestFinished(NativeAdLoader loader, int remaining, int statusCode) {
    AdStats.reportRequest(loader.context, loader.adType, statusCode,
        SystemClock.elapsedRealtime() - loader.requestStartTime);
    if (remaining > 1) {
      loader.handler.obtainMessage(2, remaining - 1, 0).sendToTarget();
      return;
    }
    loader.showing = false;
    // A 200 on the last request ends the round silently; only a failure sets loaded and may reach
    // the listener.
    if (statusCode != 200) {
      loader.loaded = true;
      if (!loader.cancelled && loader.adListener != null) {
        loader.adListener.onAdError(new AdContent(statusCode, "AdMob load failed"));
      }
    }
  }

  public static AdCallback adCallbackOf(NativeAdLoader loader) {
    return loader.adCallback;
  }

  public static int getAdType(NativeAdLoader loader) {
    return loader.adType;
  }

  public static Context getContext(NativeAdLoader loader) {
    return loader.context;
  }

  public static AdCallback callbackOf(NativeAdLoader loader) {
    return loader.adCallback;
  }

  public static List<PendingAd> getPendingAds(NativeAdLoader loader) {
    return loader.pendingAds;
  }

  public static AdCallback currentCallback(NativeAdLoader loader) {
    return loader.adCallback;
  }

  @Override
  public final Object getAdObject() {
    return takeValidAd();
  }

  /**
   * Removes entries from the front until one passes isValid, so taken or skipped entries leave the
   * list. Returns null when none passes.
   */
  public final AdDetails takeValidAd() {
    PendingAd pendingAd = null;
    synchronized (pendingAds) {
      while (pendingAds.size() > 0) {
        pendingAd = pendingAds.remove(0);
        if (pendingAd != null && pendingAd.isValid()) {
          break;
        }
        pendingAd = null;
      }
    }
    // Each call reports its outcome, OK or FAIL, with the ad type.
    AdStats.reportTakeResult(context, pendingAd == null ? "FAIL" : "OK", adType);
    return pendingAd;
  }

  @Override
  public final int getType() {
    return adCount;
  }

  @Override
  public final void startLoad(boolean reportFailure) {
    this.reportFailure = reportFailure;
    // Without network nothing is posted, so no round starts.
    if (CommonUtils.isNetworkAvailable(context)) {
      destroyed = true;
      handler.obtainMessage(0).sendToTarget();
    }
  }

  @Override
  public final int getPriority() {
    // Used by message 0 to size the shortfall; invalid and null entries are pruned as they are
    // counted.
    int count = 0;
    synchronized (pendingAds) {

      // 清理无效广告并统计剩余数量
      Iterator<PendingAd> iter = pendingAds.iterator();
      PendingAd d;
      while (iter.hasNext()) {

        d = iter.next();
        if (d == null || !d.isValid()) {
          iter.remove();
          continue;
        }
        count++;
      }
    }
    return count;
  }
}
