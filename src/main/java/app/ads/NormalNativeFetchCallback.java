/*
 * Handles fetch results for a NormalNativeCache. A 200 response is filtered, written through
 * AdCacheWriter, persisted with AdPersist and copied into the host's cache, at most five entries.
 * Failures and empty results set loaded and record the error in state2. The listener is notified
 * only while the host's state is 0.
 */
package app.ads;

import android.content.Context;

import java.util.List;

/**
 * 拉取广告后更新缓存的回调
 */
public final class NormalNativeFetchCallback implements RequestCallback<AdResponse> {
    public final NormalNativeCache host;

    public NormalNativeFetchCallback(NormalNativeCache host) {
        this.host = host;
    }

    @Override
    public final void onSuccess(int statusCode, AdResponse data) {
        // Cleared before any branch, so the success and error paths both end the in-flight mark.
        host.showing = false;
        if (statusCode == 200 && data != null) {
            Context context = NormalNativeCache.getContext(host);
            List<AdConfig> cacheList = NormalNativeCache.filterValid(host, data.items);
            AdCacheWriter.write(context, cacheList);
            // The list is persisted even when it is empty, since the empty check comes after.
            AdPersist.getInstance(NormalNativeCache.getContext(host)).save(cacheList);
            final int total = cacheList.size();
            // Caps the copy at five; for example, 8 results copy 5 and 3 results copy 3.
            final int count = total > 5 ? 5 : total;
            if (total <= 0) {//未命中
                AdStats.logEmpty(NormalNativeCache.getContext(host), NormalNativeCache.getAdType(host));
                AdContent status = AdContent.DEFAULT;
                onError(status.code, status.message);
                return;
            }
            // Locking the cache list makes the clear and refill appear as one step to code syncing
            // on the same list.
            synchronized (NormalNativeCache.getCache(host)) {
                NormalNativeCache.getCache(host).clear();
                for (int i = 0; i < count; i++) {
                    NormalNativeCache.getCache(host).add((AdConfig) cacheList.get(i));
                }
            }
            return;
        }
        AdContent status = AdContent.DEFAULT;
        onError(status.code, status.message);
    }

    @Override
    public final void onStart() {
        host.showing = true;
        host.destroyed = true;
    }

    @Override
    public final void onError(int statusCode, String reason) {
        host.loaded = true;
        // state2 keeps the last error even when no listener is called.
        host.state2 = new AdContent(statusCode, reason);
        host.showing = false;
        // Reports only when the host's state is 0, the host is not cancelled and a listener
        // exists.
        if (host.state == 0 && !host.cancelled && NormalNativeCache.getCallback(host) != null) {
            NormalNativeCache.getCallbackOwner(host).onAdError(new AdContent(statusCode, reason));
        }
    }
}
