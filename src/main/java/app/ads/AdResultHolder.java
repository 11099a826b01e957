package app.ads;

/**
 * A loaded AdMob native ad, an app-install or a content ad.
 */
public final class AdResultHolder {
    public final Object ad;

    public AdResultHolder(Object ad) {
        this.ad = ad;
    }
}
