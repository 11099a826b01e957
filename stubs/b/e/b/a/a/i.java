package b.e.b.a.a;

import android.content.Context;

import b.e.b.a.e.a.InterstitialCore;

/**
 * Stand-in for Google Mobile Ads' InterstitialAd (shrunk name i). a(String) sets the ad unit id,
 * a(AdListener) the listener, a() tells whether an ad is loaded; loading and showing go through the
 * core in a_5.
 */
public final class i {
    public final InterstitialCore a_5;

    public i(Context context) {
        a_5 = new InterstitialCore(context);
    }

    public void a(String adUnitId) {
        a_5.adUnitId = adUnitId;
    }

    public void a(AdListener listener) {
        a_5.listener = listener;
    }

    public boolean a() {
        return a_5.loaded;
    }
}
