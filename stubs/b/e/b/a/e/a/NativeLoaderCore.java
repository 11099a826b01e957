package b.e.b.a.e.a;

import android.os.Handler;
import android.os.Looper;

import b.e.b.a.a.b.f;
import b.e.b.a.a.b.h;

/**
 * Stand-in for the internal loader built by a Google Mobile Ads AdLoader.Builder (CY.ka()). No ad
 * service is reached: a(request) hands a placeholder app-install ad (or, with no app-install
 * listener, a content ad) to the registered listener on the main looper, then reports onAdLoaded
 * to the AdListener.
 */
public final class NativeLoaderCore {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ua appInstallListener;
    private final xa contentListener;
    private final ZX adListener;

    NativeLoaderCore(ua appInstallListener, xa contentListener, ZX adListener) {
        this.appInstallListener = appInstallListener;
        this.contentListener = contentListener;
        this.adListener = adListener;
    }

    public void a(AdRequestData request) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (appInstallListener != null) {
                    appInstallListener.a.a(new f());
                } else if (contentListener != null) {
                    contentListener.a.a(new h());
                } else {
                    return;
                }
                if (adListener != null) {
                    adListener.a.onAdLoaded();
                }
            }
        });
    }
}
