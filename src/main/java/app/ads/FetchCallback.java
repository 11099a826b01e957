/*
 * Accepts the result of an f load for one PendingAd. A non-null f is wrapped in an AdResultHolder,
 * stamped with the current time and appended to the loader's pending list.
 */
package app.ads;

import b.e.b.a.a.b.f;

public final class FetchCallback implements f.a_2 {
    public final NativeAdLoader loader;
    public final PendingAd pendingAd;

    public FetchCallback(NativeAdLoader loader, PendingAd pendingAd) {
        this.loader = loader;
        this.pendingAd = pendingAd;
    }

    @Override
    public final void a(f nativeAd) {
        // A null result is dropped, and the PendingAd is not added.
        if (nativeAd != null) {
            // Locking the list itself makes the holder, the timestamp and the add appear together
            // to other code that locks the same list.
            synchronized (NativeAdLoader.getPendingAds(this.loader)) {
                this.pendingAd.holder = new AdResultHolder(nativeAd);
                this.pendingAd.timestamp = System.currentTimeMillis();
                NativeAdLoader.getPendingAds(this.loader).add(this.pendingAd);
            }
        }
    }
}
