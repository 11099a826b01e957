package app.ads;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Process-wide ad state held in public fields. The static helpers read and write those fields on a
 * given instance.
 */
public class AdContext {

    public static final String TAG = "Db";
    public static AdContext instance;
    public Context context;
    public AdConfig adInfo;
    public Listener callback;
    public BannerView bannerView;
    public String adContent;
    public String pendingClick;
    public long startTime;
    public long endTime;

    public static long getExpireTime(AdContext instance) {
        return instance.endTime;
    }

    public static long setExpireTime(AdContext instance, long x) {
        return instance.endTime = x;
    }

    public static Context getContext(AdContext adContext) {
        return adContext.context;
    }

    /**
     * Lazily creates the shared instance. The lock plus second check keep two threads from each
     * creating one.
     */
    public static AdContext getInstance() {
        if (instance == null) {
            synchronized (AdContext.class) {
                if (instance == null) {
                    instance = new AdContext();
                }
            }
        }
        return instance;
    }

    public static Listener getCallback(AdContext adContext) {
        return adContext.callback;
    }

    public static AdConfig getConfig(AdContext adContext) {
        return adContext.adInfo;
    }

    public static String getUrl(AdContext instance) {
        return instance.adContent;
    }

    public static String setUrl(AdContext instance, String url) {
        return instance.adContent = url;
    }

    /**
     * Store links open unconditionally. Web links and other schemes open only if some app can
     * handle them. A string with no scheme is dropped.
     */
    public static void openUrl(AdContext adContext, String str) {
        Uri uri = Uri.parse(str);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        String uriString = uri.toString().toLowerCase(Locale.ROOT);
        if ("play.google.com".equalsIgnoreCase(host) || "market.android.com".equalsIgnoreCase(host)
                || "market".equalsIgnoreCase(scheme)
                || uriString.startsWith("play.google.com")
                || uriString.startsWith("market.android.com/")) {
            IntentUtils.openUri(adContext.context, uri);
        } else if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            IntentUtils.openUriIfHandled(adContext.context, uri);
        } else if (!TextUtils.isEmpty(scheme)) {
            IntentUtils.openUriIfHandled(adContext.context, uri);
        }
    }

    public static long getUpdateTime(AdContext instance) {
        return instance.startTime;
    }

    public static long setUpdateTime(AdContext instance, long timestamp) {
        return instance.startTime = timestamp;
    }

    public static String getReferrer(AdContext adContext) {
        return adContext.pendingClick;
    }

    /**
     * A click in the ad's page: the callback hears of it, then the ad's click url goes to
     * AdClickHandler. An ad without a click url opens the clicked link itself.
     */
    public static void handleClick(AdContext adContext, String url) {
        adContext.pendingClick = url;
        if (adContext.callback != null) {
            adContext.callback.onAdClick(url);
        }
        if (adContext.adInfo == null || TextUtils.isEmpty(adContext.adInfo.url)) {
            openUrl(adContext, url);
        } else {
            new AdClickHandler(adContext.context).handleAdClick(
                    new DownloadAdInfo(adContext.adInfo, adContext.adInfo.placement));
        }
    }
}
