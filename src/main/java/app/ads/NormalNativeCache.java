/*
 * Native ad source that keeps a lock-guarded list of AdConfig entries, filled through
 * NormalNativeFetchCallback after startLoad asks AdFetcher for "normal" native ads. The
 * constructor registers two local receivers for ACTION_PREPARSE_RESULT, so a broadcast can remove
 * entries from the list at any time. getPriority counts usable entries and prunes the rest, and
 * startLoad fetches only when that count is zero and nothing is showing. pollAd hands out the
 * first valid entry as an AdController, saving entries with persistType 2 to AdCache first.
 */
package app.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class NormalNativeCache extends BaseAd {
	
	public static final String TAG;
	
	static {
		TAG = "fe";
	}
	
	// Skips ads whose package is already installed, unless their state is 2.
	public static List<AdConfig> filterValid(NormalNativeCache owner, List<AdConfig> datas) {
		List<AdConfig> filtered = new ArrayList<AdConfig>();
		for (AdConfig ac : datas) {
			String pkgName = ac.packageName;
			if (CommonUtils.isPackageInstalled(owner.context, pkgName) && ac.status != 2) {
				continue;
			} else {
				filtered.add(ac);
			}
		}
		return filtered;
	}
	
	public final List<AdConfig> cache = Collections.synchronizedList(new LinkedList<AdConfig>());
	
	public RequestCallback<AdResponse> loadListener = new NormalNativeFetchCallback(this);
	
	/**
	 * Holds NETWORK_ERROR once startLoad has found no network, and nothing in this class clears
	 * it.
	 */
	public AdContent state2;
	
	/**
	 * PreparseResultReceiver2 drops a cached entry whose pre-parse result is not RESULT_STORE.
	 */
	public BroadcastReceiver receiver = new PreparseResultReceiver2(this);
	
	public NormalNativeCache(Context context, int adType, long timeout, String placementId) {
		super(context, adType, timeout, placementId);
		
		// A failed registration is swallowed, so the cache is still built, just without whichever
		// receivers were not registered.
		try {
			LocalBroadcastManager.getInstance(this.context).registerReceiver(receiver,
					new IntentFilter(WebViewHandler.ACTION_PREPARSE_RESULT));
			LocalBroadcastManager.getInstance(this.context).registerReceiver(new PreparseResultReceiver3(this),
					new IntentFilter(WebViewHandler.ACTION_PREPARSE_RESULT));
		} catch (Exception e) {
		}
	}

	@Override
	public int getType() {
		return 1;
	}

	@Override
	public void startLoad(boolean reportFailure) {
		this.reportFailure = reportFailure;
		
		if (!CommonUtils.isNetworkAvailable(context.getApplicationContext())) {
			loaded = true;
			state2 = AdContent.NETWORK_ERROR;
			showing = false;
			if (adListener != null) {
				adListener.onAdError(state2);
			}
			return;
		}
		
		// Also prunes unusable entries. A positive count means usable ads are cached, so no fetch
		// is needed.
		int priority = getPriority();
		if (priority > 0) {
			return;
		}
		
		if (showing) {
			return;
		}
		
		AdFetcher fetcher = AdFetcher.getInstance(context);
		fetcher.fetchAdsFor(adType, "native", 1, AdFetcher.nativeUrl, "native_", loadListener, "normal", 20);
	}
	
	public final AdController pollAd() {
		if (!CommonUtils.isNetworkAvailable(context.getApplicationContext())) {
			return null;
		}
		AdController controller = null;
		AdConfig ac = null;
		synchronized (cache) {
			// Only isValid is checked here, not the package test of getPriority. Null and invalid
			// entries are discarded until a valid one is found or the list is empty.
			while (cache.size() > 0) {
				ac = cache.remove(0);
				if (ac == null) {
					continue;
				}
				if (ac.isValid()) {
					break;
				}
				ac = null;
			}
			if (ac != null) {
				Integer.valueOf(ac.ranking);
			}
		}
		AdStats.reportNormalPoll(context, ac != null ? "OK" : "FAIL", adType);
		if (ac != null) {
			// Such entries are stored in AdCache before being handed out, while other persist
			// types are not.
			if (ac.persistType == 2) {
				AdCache ac2 = AdCache.getInstance(context);
				ac2.put(ac);
			}
			controller = new AdController(context, ac, adListener, placementId);
		}
		return controller;
	}

	@Override
	public Object getAdObject() {
		return pollAd();
	}

	/**
	 * Keeps non-null, valid entries whose package is not installed or whose status is 2, and
	 * removes all others. Without network it returns 0 and leaves the list untouched.
	 */
	@Override
	public int getPriority() {
		int count = 0;
		if (CommonUtils.isNetworkAvailable(context.getApplicationContext())) {
			synchronized (cache) {
				Iterator<AdConfig> iter = cache.iterator();
				while (iter.hasNext()) {
					AdConfig ac = iter.next();
					if (ac != null) {
						String pkgName = ac.packageName;
						if ((!CommonUtils.isPackageInstalled(context, pkgName) || ac.status == 2)
								&& ac.isValid()) {
							count++;
							continue;
						}
					}
					iter.remove();
				}
			}
		}
		return count;
	}

	public static Context getContext(NormalNativeCache owner) {
		return owner.context;
	}

	public static int getAdType(NormalNativeCache owner) {
		return owner.adType;
	}

	public static List<AdConfig> getCache(NormalNativeCache owner) {
		return owner.cache;
	}

	public static PageListener getCallback(NormalNativeCache owner) {
		return owner.adListener;
	}

	public static PageListener getCallbackOwner(NormalNativeCache owner) {
		return owner.adListener;
	}
}
