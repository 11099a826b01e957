package b.e.b.a.a.b;

/**
 * Stand-in for Google Mobile Ads' NativeContentAd (shrunk name h) and its
 * OnContentAdLoadedListener (a_2). The stand-in ad carries no assets.
 */
public class h {
    public interface a_2 {
        void a(h ad);
    }
}
