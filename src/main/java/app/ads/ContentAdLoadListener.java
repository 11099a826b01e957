/*
 * Receives a loaded native content ad and, when it is non-null, wraps it in the pending ad, stamps
 * the load time and appends it to the loader's pending list under that list's lock.
 */
package app.ads;

public final class ContentAdLoadListener implements b.e.b.a.a.b.h.a_2 {
  public final NativeAdLoader nativeLoader;
  public final PendingAd pendingAd;

  public ContentAdLoadListener(NativeAdLoader nativeLoader, final PendingAd pendingAd) {
    super();
    this.nativeLoader = nativeLoader;
    this.pendingAd = pendingAd;
  }

  @Override
  public final void a(final b.e.b.a.a.b.h nativeContentAd) {
    if (nativeContentAd != null) {
      synchronized (NativeAdLoader.getPendingAds(this.nativeLoader)) {
        pendingAd.holder = new AdResultHolder(nativeContentAd);
        pendingAd.timestamp = System.currentTimeMillis();
        NativeAdLoader.getPendingAds(this.nativeLoader).add(pendingAd);
      }
    }
  }
}
