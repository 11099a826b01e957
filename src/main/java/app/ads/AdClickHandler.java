package app.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;

/**
 * Handles a click on an ad: follows the click url's redirects in the hidden WebView of the shared
 * TaskQueue and opens the store or web address it ends at. A url resolved once is kept, so a later
 * click opens it at once and only reports the click through UrlPinger.
 */
public class AdClickHandler implements ParseListener {
    public static TaskQueue queue;
    public static final HashMap<String, String> resolvedUrls = new HashMap<>();
    public final Context context;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final AdContext opener = new AdContext();
    public String gaid;

    public AdClickHandler(Context context) {
        this.context = context.getApplicationContext();
        this.opener.context = this.context;
        TaskExecutor.execute(new StateUpdateTask(this));
    }

    public static Context getContext(AdClickHandler handler) {
        return handler.context;
    }

    public static void setGaid(AdClickHandler handler, String gaid) {
        handler.gaid = gaid;
    }

    public void handleAdClick(DownloadAdInfo info) {
        if (info == null || info.adData == null) {
            return;
        }
        info.markClicked();
        this.handler.post(new DelayedCallTask(this, info.adData, info.adData.placement, true));
    }

    /**
     * Store urls open at once; other urls go through the pre-parse and open when it ends. A url
     * already resolved opens at once, and report pings the click url in its place. An ad without a
     * url opens its package's store page.
     */
    public static void followRedirectsFor(AdClickHandler handler, AdConfig ad, String placement,
            boolean report) {
        String url = ad.url;
        if (TextUtils.isEmpty(url)) {
            AdContext.openUrl(handler.opener, "market://details?id=" + ad.packageName);
            return;
        }
        if (StoreRedirector.isStoreUrl(url)) {
            AdContext.openUrl(handler.opener, url);
            return;
        }
        String resolved;
        synchronized (resolvedUrls) {
            resolved = resolvedUrls.get(url);
        }
        if (resolved != null) {
            if (report) {
                TaskExecutor.execute(new UrlPinger(url, ad));
            }
            AdContext.openUrl(handler.opener, resolved);
            return;
        }
        synchronized (AdClickHandler.class) {
            if (queue == null) {
                queue = new TaskQueue(handler.context);
            }
        }
        queue.submit(ad, url, handler);
    }

    @Override
    public void onParseStart(AdConfig ad, ParseResult result) {
    }

    @Override
    public void onParseSuccess(AdConfig ad, ParseResult result) {
    }

    /**
     * Opens the address the redirects ended at: a store url (kept for later clicks), or on timeout
     * or error the last page loaded.
     */
    @Override
    public void onParseFinish(AdConfig ad, ParseResult result) {
        if (result != null && !TextUtils.isEmpty(result.url)) {
            if (result.status == WebViewHandler.RESULT_STORE) {
                synchronized (resolvedUrls) {
                    resolvedUrls.put(ad.url, result.url);
                }
            }
            AdContext.openUrl(this.opener, result.url);
        }
    }
}
