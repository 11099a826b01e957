package app.ads;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import app.ads.core.model.AdDetails;

/**
 * Makes a placement's ad sources from its network keys: "download" NormalNativeCache, "dlh"
 * HighNativeCache, "cpmb" NativeAdLoader2, "inmobi" CachedAdLoader (the server's "i" ads),
 * "facebook" NativeAdCache, or FacebookInterstitialCache for an interstitial placement (needs the
 * placement's ids in CacheRegistry) and "admob" NativeAdLoader (needs its unit id there). Other
 * keys are dropped.
 */
public final class AdSourceUtils {

    public static Collection<String> filterNativeSources(List<String> keys, Context context, int placeId) {
        List<String> result = new ArrayList<>();
        CacheRegistry registry = CacheRegistry.getInstance(context);
        for (String key : keys) {
            boolean usable;
            if ("facebook".equals(key)) {
                usable = !registry.getPlacementIds(placeId).isEmpty();
            } else if ("admob".equals(key)) {
                usable = !TextUtils.isEmpty(registry.admobIds.get(placeId));
            } else {
                usable = "download".equals(key) || "dlh".equals(key) || "cpmb".equals(key)
                        || "inmobi".equals(key);
            }
            if (usable && !result.contains(key)) {
                result.add(key);
            }
        }
        return result;
    }

    public static Collection<String> filterAvailableSources(List<String> keys, Context context, int placeId, String placement) {
        return filterNativeSources(keys, context, placeId);
    }

    /**
     * Fills slots with one source per key, each knowing its index in keys (state), and returns
     * the sum of the networks' timeouts, the queue's deadline.
     */
    public static long prepareAdapters(Context context, int placeId, int mode, List<String> keys,
            ConcurrentHashMap<String, BaseAd<AdDetails>> slots, String placement) {
        WaterfallConfig settings = PlacementConfigCache.getInstance(context).getConfig(placeId, true,
                TextUtils.equals(placement, "offerwall"));
        long total = 0;
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            long timeout = settings.getDelay(key);
            BaseAd source;
            if ("download".equals(key)) {
                source = new NormalNativeCache(context, placeId, timeout, placement);
            } else if ("dlh".equals(key)) {
                source = new HighNativeCache(context, placeId, timeout, placement);
            } else if ("cpmb".equals(key)) {
                source = new NativeAdLoader2(context, placeId, timeout, placement);
            } else if ("inmobi".equals(key)) {
                source = new CachedAdLoader(context, placeId, timeout, placement);
            } else if ("facebook".equals(key) && placement != null && placement.startsWith("interstitial")) {
                source = new FacebookInterstitialCache(context, placeId, timeout, mode, placement);
            } else if ("facebook".equals(key)) {
                source = new NativeAdCache(context, placeId, timeout, mode, placement);
            } else {
                source = new NativeAdLoader(context, placeId, timeout, mode,
                        CacheRegistry.getInstance(context).admobIds.get(placeId), placement);
            }
            source.state = i;
            slots.put(key, source);
            total += timeout;
        }
        return total;
    }
}
