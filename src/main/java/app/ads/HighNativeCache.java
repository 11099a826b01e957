/*
 * Native ad source that keeps a lock-guarded list of AdConfig entries, filled through
 * FallbackFetchCallback after startLoad asks AdFetcher for "high" native ads. getPriority doubles
 * as a cleanup pass: it counts usable entries and drops the rest. startLoad fetches only when that
 * count is zero and nothing is showing. pollAd takes the first valid entry from the head, reports
 * the outcome to AdStats and wraps the entry in an AdController, which getAdObject returns.
 */
package app.ads;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class HighNativeCache extends BaseAd {
	
	public static final String TAG;
	
	static {
		TAG = "fa";
	}
	
	public HighNativeCache(Context context, int adType, long timeout, String placementId) {
		super(context, adType, timeout, placementId);
	}
	
	// Skips ads whose package is already installed, unless their state is 2.
	public static List<AdConfig> filterValid(HighNativeCache owner, List<AdConfig> datas) {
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
	
	/**
	 * Iterating a synchronizedList needs its lock held by hand, which is why pollAd and
	 * getPriority wrap their loops in synchronized (cache).
	 */
	public final List<AdConfig> cache = Collections.synchronizedList(new LinkedList<AdConfig>());
	
	public RequestCallback<AdResponse> loadListener = new FallbackFetchCallback(this);
	
	@Override
	public int getType() {
		return 1;
	}
	
	@Override
	public void startLoad(boolean reportFailure) {
		this.reportFailure = reportFailure;
		// With no network the session is marked loaded and NETWORK_ERROR goes to the listener.
		if (!CommonUtils.isNetworkAvailable(context.getApplicationContext())) {
			loaded = true;
			showing = false;
			if (adListener != null) {
				adListener.onAdError(AdContent.NETWORK_ERROR);
			}
			return;
		}
		// A positive count means usable ads are already cached, so no fetch is made.
		if (getPriority() > 0) {
			getPriority();
			return;
		}
		if (showing) {
			return;
		}
		AdFetcher fetcher = AdFetcher.getInstance(context);
		fetcher.fetchAdsFor(adType, "native", 1, AdFetcher.nativeUrl, "native_", loadListener, "high", 20);
	}
	
	/**
	 * Returns null with no network or once the list runs out, and discards any null or invalid
	 * entries met on the way. For example, [invalid, valid, valid] returns the second entry and
	 * leaves one.
	 */
	public final AdController pollAd() {
		if (!CommonUtils.isNetworkAvailable(context.getApplicationContext())) {
			return null;
		}
		AdController controller = null;
		AdConfig ac = null;
		synchronized (cache) {
			while (cache.size() > 0) {
				ac = cache.remove(0);
				if (ac != null && ac.isValid()) {
					break;
				}
				ac = null;
			}
		}
		AdStats.reportPoll(context, ac != null ? "OK" : "FAIL", adType);
		if (ac != null) {
			controller = new AdController(context, ac, adListener, placementId);
		}
		return controller;
	}

	@Override
	public Object getAdObject() {
		return pollAd();
	}

	/**
	 * An entry stays when it is non-null, valid, and its package is not installed or its status is
	 * 2, and every other entry is removed. Without network it returns 0 and removes nothing.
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

	public static Context getContext(HighNativeCache owner) {
		return owner.context;
	}

	public static int getAdType(HighNativeCache owner) {
		return owner.adType;
	}

	public static List<AdConfig> getCache(HighNativeCache owner) {
		return owner.cache;
	}

	public static PageListener getCallback(HighNativeCache owner) {
		return owner.adListener;
	}

	public static PageListener getCallbackOwner(HighNativeCache owner) {
		return owner.adListener;
	}
}
