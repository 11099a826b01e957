/*
 * Keeps the offerwall ad list for one slot and answers questions about it. An
 * OfferwallLoadCallback refills the list from request responses. A PreparseResultReceiver,
 * registered for local preparse-result broadcasts, prunes it. Both reach the fields through the
 * static accessors. Every read or write of the ads list synchronizes on the list object itself,
 * and countUsableAds and collectReadyAds read it, the second also saving type-2 configs to
 * AdCache.
 */
package app.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.ads.core.model.AdDetails;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AdPreloader {
  public static final String TAG;
  /**
   * Set true by the request callback's onStart and back to false on both success and error.
   */
  public boolean loading;
  public List<AdDetails> ads;
  /**
   * Holds the last response that had status 200 and a non-null body.
   */
  public AdResponse lastResponse;
  public Context context;
  public Handler handler;
  public PreloadListener callbacks;
  public RequestCallback<AdResponse> responseListener;
  public BroadcastReceiver receiver;
  public int slotId;

  static {
    TAG = "Qc";
  }

  public AdPreloader(int slotId, Context context, PreloadListener callback) {
    super();
    this.ads = new ArrayList<>();
    // Both helpers receive this before the remaining fields are assigned; their constructors only
    // store the reference.
    this.responseListener = new OfferwallLoadCallback(this);
    this.receiver = new PreparseResultReceiver(this);
    this.slotId = slotId;
    this.context = context;
    this.callbacks = callback;
    // Bound to the main looper, so tasks posted by the request callback run on the UI thread
    // whatever thread delivers the response.
    this.handler = new Handler(Looper.getMainLooper());
    try {
      LocalBroadcastManager.getInstance(this.context).registerReceiver(this.receiver,
          new IntentFilter(WebViewHandler.ACTION_PREPARSE_RESULT));
    } catch (Exception e) {
      // Registration failures are ignored.
    }
  }

  public static PreloadListener getCallbacks(AdPreloader offerwallIndexedFacadeLoader) {
    return offerwallIndexedFacadeLoader.callbacks;
  }

  public static Context getContext(AdPreloader offerwallIndexedFacadeLoader) {
    return offerwallIndexedFacadeLoader.context;
  }

  public static List<AdDetails> getAds(AdPreloader offerwallIndexedFacadeLoader) {
    return offerwallIndexedFacadeLoader.ads;
  }

  public static Handler getHandler(AdPreloader offerwallIndexedFacadeLoader) {
    return offerwallIndexedFacadeLoader.handler;
  }

  public static AdResponse setResponse(
      AdPreloader offerwallIndexedFacadeLoader, AdResponse lastResponse) {
    return offerwallIndexedFacadeLoader.lastResponse = lastResponse;
  }

  public static int getSlotId(AdPreloader preloader) {
    return preloader.slotId;
  }

  /**
   * Keeps ads whose package is not installed, plus installed ones with mode 2, in their original
   * order. Every element must be an AdConfig.
   */
  public static List filterAds(AdPreloader preloader, List ads) {
    // For example, an installed package with status 1 is dropped, while the same package with
    // status 2, or any uninstalled package, is kept.
    List list = new ArrayList<>();
    for (AdConfig ad : (List<AdConfig>) ads) {
      if (CommonUtils.isPackageInstalled(preloader.context, ad.packageName)
          && ad.status != 2) {
        continue;
      }
      list.add(ad);
    }
    return list;
  }

  public static boolean setLoading(
      AdPreloader preloader, boolean loading) {
    return preloader.loading = loading;
  }

  public static boolean canLoad(AdPreloader preloader) {
    // Returns true unconditionally, so onSuccess in the request callback always goes on to process
    // the response.
    return true;
  }

  /**
   * Counts with the same rule as filterAds: an uninstalled ad counts and an installed one with
   * status 1 does not. Entries that are not AdController, or that have no adInfo, are never
   * counted.
   */
  public final int countUsableAds() {
    int i = 0;
    synchronized (this.ads) {
      for (Iterator<AdDetails> iter = this.ads.iterator(); iter.hasNext();) {
        AdDetails details = iter.next();
        if (details instanceof AdController) {
          AdConfig adInfo = ((AdController) details).adInfo;
          if (adInfo != null) {
            if (!CommonUtils.isPackageInstalled(this.context, adInfo.packageName)
                || adInfo.status == 2) {
              i++;
            }
          }
        }
      }
      return i;
    }
  }

  /**
   * Returns every entry with non-null data in list order, and saves the type-2 configs among them
   * to AdCache in one call, skipping the save when there are none. Data of any type other than
   * AdConfig throws ClassCastException at the cast.
   */
  public final List<AdDetails> collectReadyAds() {
    ArrayList<AdDetails> arrayList = new ArrayList<>();
    ArrayList<AdConfig> readyAds = new ArrayList<AdConfig>();
    synchronized (this.ads) {
      Iterator<AdDetails> iterator = this.ads.iterator();
      while (iterator.hasNext()) {
        AdDetails details = iterator.next();
        AdConfig adInfo = (AdConfig) details.getData();
        if (adInfo != null && adInfo.type == 2) {
          readyAds.add(adInfo);
        }
        if (adInfo != null) {
          arrayList.add(details);
        }
      }
      if (readyAds.size() > 0) {
        AdCache.getInstance(this.context).save(readyAds);
      }
      return arrayList;
    }
  }
}
