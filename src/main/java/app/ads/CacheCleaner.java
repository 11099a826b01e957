package app.ads;

/**
 * Drops stored ad-list pages older than an ad's default valid time.
 */
public final class CacheCleaner implements Runnable {
    public final AdFetcher fetcher;

    public CacheCleaner(AdFetcher fetcher) {
        this.fetcher = fetcher;
    }

    @Override
    public void run() {
        PageStore.getInstance(AdFetcher.getContext(fetcher))
                .removeOlderThan(System.currentTimeMillis() - AdConfig.DEFAULT_VALID_TIME);
    }
}
