/*
 * Looks up the advertising ID for the AdClickHandler's context and stores the result, whatever it
 * is, on that handler through setGaid.
 */
package app.ads;

public final class LoadDataRunnable implements Runnable {
    public final AdClickHandler resolver;

    public LoadDataRunnable(AdClickHandler resolver) {
        this.resolver = resolver;
    }

    @Override
    public final void run() {
        String adsId2 = AdvertisingIdHelper.getAdvertisingId(AdClickHandler.getContext(this.resolver));
        AdClickHandler.setGaid(this.resolver, adsId2);
    }
}
