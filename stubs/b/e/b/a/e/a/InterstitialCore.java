package b.e.b.a.e.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import b.e.b.a.a.AdListener;

/**
 * Stand-in for the internal manager behind a Google Mobile Ads InterstitialAd. No ad service is
 * reached: a(request) reports onAdLoaded on the main looper; c() shows a loaded ad, reporting
 * onAdOpened then onAdClosed.
 */
public final class InterstitialCore {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    public String adUnitId;
    public AdListener listener;
    public boolean loaded;

    public InterstitialCore(Context context) {
    }

    public void a(AdRequestData request) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        });
    }

    public void c() {
        if (!loaded) {
            return;
        }
        // An interstitial is shown once; a new load is needed for the next one.
        loaded = false;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdOpened();
                    listener.onAdClosed();
                }
            }
        });
    }
}
