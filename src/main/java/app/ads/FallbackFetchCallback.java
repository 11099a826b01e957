/*
 * Handles fetch results for a HighNativeCache. On success it filters the returned items, passes
 * them to AdCacheWriter and replaces the host's in-memory cache. A bad response or an empty result
 * goes through onError, which marks the host loaded and notifies its listener. onStart sets the
 * host's showing flag, and the result paths clear it, so it marks a request in flight.
 */
package app.ads;

import android.content.Context;

import java.util.List;

/**
 * Ad cache manager fetch callback
 */
public final class FallbackFetchCallback implements RequestCallback<AdResponse> {
    public final HighNativeCache host;

    public FallbackFetchCallback(HighNativeCache host) {
        this.host = host;
    }

    @Override
    public final void onSuccess(int statusCode, AdResponse data) {
        // A non-200 status and a missing body are both reported as AdContent.DEFAULT.
        if (statusCode != 200 || data == null) {
            AdContent status = AdContent.DEFAULT;
            onError(status.code, status.message);
            return;
        }
        // Cleared only after a usable response; the error path clears it in onError.
        host.showing = false;
        Context context = HighNativeCache.getContext(host);
        List<AdConfig> cacheList = HighNativeCache.filterValid(host, data.items);
        // The filtered list is written but, unlike NormalNativeFetchCallback, not persisted. The in-memory
        // cache keeps at most 5 entries.
        AdCacheWriter.write(context, cacheList);
        final int clickableCount = cacheList.size();
        if (clickableCount <= 0) {//未命中
            AdStats.logEmptyFallback(HighNativeCache.getContext(host), HighNativeCache.getAdType(host));
            AdContent status = AdContent.DEFAULT;
            onError(status.code, status.message);
            return;
        }
        // Locks the cache list itself, so code syncing on the same list never sees it half
        // refilled; for example, 8 filtered items leave the first 5 in the cache.
        synchronized (HighNativeCache.getCache(host)) {
            HighNativeCache.getCache(host).clear();
            final int maxSize = 5;
            final int length = cacheList.size();
            for (int i = 0; i < length && i < maxSize; i++) {
                HighNativeCache.getCache(host).add(cacheList.get(i));
            }
        }
    }

    @Override
    public final void onStart() {
        host.showing = true;
        host.destroyed = true;
    }

    @Override
    public final void onError(int statusCode, String reason) {
        host.loaded = true;
        host.showing = false;
        // When the host is cancelled no error is delivered, but loaded and showing are still
        // reset.
        if (!host.cancelled && HighNativeCache.getCallback(host) != null) {
            HighNativeCache.getCallbackOwner(host).onAdError(new AdContent(statusCode, reason));
        }
    }
}
