/*
 * Keeps a process-wide, size-capped map from request ids to entries. Each entry pairs a strongly
 * held CacheListener with a weakly held AdCacheListener. Every insertion first sweeps out entries
 * whose weak listener has been collected. While any entries remain, a Handler reposts the sweep
 * every 15 minutes. removeFromCache hands the entry back to its caller.
 */
package app.ads;

import android.annotation.SuppressLint;
import android.os.Handler;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

/**
 * 加载缓存
 */
public final class LoaderCache {

    public static synchronized void cleanupExpired() {
        Iterator<Map.Entry<Long, CacheEntry>> it = cache.entrySet().iterator();
        while (it.hasNext()) {
            // 查看失效引用
            CacheEntry cacheEntry = it.next().getValue();
            // A cleared weak reference means the AdCacheListener is gone, so the entry is dropped
            // even though its CacheListener is still held.
            if (cacheEntry.reference.get() == null) {
                it.remove();
            }
        }
        // 判断为空
        if (!cache.isEmpty()) {
            // 15 分钟后再次清理
            handler.removeCallbacks(cleanupTask);
            handler.postDelayed(cleanupTask, 900000);
        }
    }

    @SuppressLint("UseSparseArrays")
    public static final Map<Long, CacheEntry> cache = // 缓存
            Collections.synchronizedMap(new HashMap<Long, CacheEntry>());

    public static final CacheCleanupTask cleanupTask = new CacheCleanupTask();
    public static Handler handler = new Handler();

    public final static CacheEntry removeFromCache(Long requestId) {
        Objects.requireNonNull(requestId);
        return cache.remove(requestId);
    }

    public final static void putInCache(Long format, AdCacheListener adCacheListener, CacheListener cacheListener) {
        Objects.requireNonNull(format);
        Objects.requireNonNull(adCacheListener);
        Objects.requireNonNull(cacheListener);
        cleanupExpired();
        // 最大 50
        if (cache.size() < 50) {
            cache.put(format, new CacheEntry(cacheListener, adCacheListener));
        }
    }

    public static final class CacheEntry {
        public final CacheListener listener;
        public final WeakReference<AdCacheListener> reference;

        public CacheEntry(CacheListener cacheListener, AdCacheListener adCacheListener) {
            listener = cacheListener;
            reference = new WeakReference<>(adCacheListener);
        }
    }

    static final class CacheCleanupTask implements Runnable {
        @Override
        public final void run() {
            cleanupExpired();
        }

        private CacheCleanupTask() {
        }
    }
}
