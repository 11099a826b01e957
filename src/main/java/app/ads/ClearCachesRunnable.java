package app.ads;

/**
 * Empties the ImageLoader's memory caches; the loader runs it once 10 s pass with no new request.
 */
public final class ClearCachesRunnable implements Runnable {
    public final ImageLoader loader;

    public ClearCachesRunnable(ImageLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void run() {
        synchronized (ImageLoader.lruBitmapCache) {
            ImageLoader.lruBitmapCache.clear();
        }
        ImageLoader.softBitmapCache.clear();
    }
}
