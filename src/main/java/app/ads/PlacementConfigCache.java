/*
 * Per-placement cache of WaterfallConfig objects, held in a lock-guarded SparseArray and reached
 * through a lazily created singleton. getConfig returns the cached config for a pid if there is
 * one. Otherwise it parses the stored JSON, or builds a default network list with 2000 timeouts
 * when that JSON is empty or invalid, and caches whichever config it got.
 */
package app.ads;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PlacementConfigCache {

	public static volatile PlacementConfigCache instance;

	public Context context;
	
	public SparseArray<WaterfallConfig> cache = new SparseArray<WaterfallConfig>();

	public PlacementConfigCache(Context context) {
		this.context = context;
	}

	/**
	 * Uses double-checked locking on the volatile field. The context from the first call is kept,
	 * and later contexts are ignored.
	 */
	public static PlacementConfigCache getInstance(Context context) {
		if (instance == null) {
			synchronized (PlacementConfigCache.class) {
				if (instance == null) {
					instance = new PlacementConfigCache(context);
				}
			}
		}
		return instance;
	}

	public final WaterfallConfig getConfig(int pid, boolean mobFoxSupported, boolean initCache) {
		synchronized (cache) {
			int index = cache.indexOfKey(pid);
			if (index >= 0) {
				return cache.get(pid);
			}
		}
		String json = AdUtils.getConfigJson(context, pid);
		WaterfallConfig config = null;
		boolean parsed = false;

		try {
			if (!TextUtils.isEmpty(json)) {
				JSONObject jsonObj = new JSONObject(json);
				config = WaterfallConfig.fromJson(jsonObj);
				parsed = true;
			}
		} catch (JSONException e) {
		}
		// Falls back to the default networks when no stored config could be read.
		if (!parsed) {
			config = new WaterfallConfig();
			config.networks = new ArrayList<String>(2);
			config.networks.add("facebook");
			config.networks.add("download");
			// With mobFoxSupported the default has five networks, facebook, download, admob, dlh
			// and inmobi, each timed at 2000; without it, only the first two.
			if (mobFoxSupported) {
				config.networks.add("admob");
				config.networks.add("dlh");
				config.networks.add("inmobi");
			}
			config.timeouts = new HashMap<String, Long>(2);
			config.timeouts.put("facebook", Long.valueOf(2000));
			config.timeouts.put("download", Long.valueOf(2000));
			if (mobFoxSupported) {
				config.timeouts.put("dlh", Long.valueOf(2000));
				config.timeouts.put("inmobi", Long.valueOf(2000));
				config.timeouts.put("admob", Long.valueOf(2000));
			}

			// initCache empties the default, so this pid caches a config with no networks and no
			// timeouts. A parsed config is never emptied.
			if (initCache) {
				config.networks.clear();
				config.timeouts.clear();
			}
		}
		synchronized (cache) {
			cache.put(pid, config);
			return config;
		}
	}

}
