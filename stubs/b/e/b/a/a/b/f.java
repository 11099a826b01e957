package b.e.b.a.a.b;

/**
 * Stand-in for Google Mobile Ads' NativeAppInstallAd (shrunk name f) and its
 * OnAppInstallAdLoadedListener (a_2). The stand-in ad carries no assets.
 */
public class f {
    public interface a_2 {
        void a(f ad);
    }
}
