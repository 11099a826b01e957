package app.ads;

/**
 * Reads the advertising ID for the resolver's context and stores it on the resolver.
 */
public final class LoadDataRunnable implements Runnable {
    public final UrlResolver3 resolver;

    public LoadDataRunnable(UrlResolver3 resolver) {
        this.resolver = resolver;
    }

    @Override
    public final void run() {
        String adsId2 = AdvertisingIdHelper.getAdvertisingId(UrlResolver3.getContext(this.resolver));
        UrlResolver3.setAdvertisingId(this.resolver, adsId2);
    }
}
