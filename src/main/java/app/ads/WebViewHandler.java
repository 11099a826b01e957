package app.ads;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Pre-parses an ad's click url in a hidden WebView: message 1000 loads the ad's url, the client
 * follows its redirects, and the parse ends at a store url, when a page has loaded and nothing
 * moved for finishDelay ms, on a page error, or after startTime ms at the latest. The end goes to
 * the NavigationListener and out as the local broadcast action_notify_preparse_cache_result.
 */
public class WebViewHandler extends Handler {
    public static final String ACTION_PREPARSE_RESULT = "action_notify_preparse_cache_result";
    /** parse_result_type: the redirects reached a store url. */
    public static final int RESULT_STORE = 1;
    /** parse_result_type: the parse ended on a web page (timeout or no further redirect). */
    public static final int RESULT_PAGE = 2;
    /** parse_result_type: a page failed to load. */
    public static final int RESULT_ERROR = 3;

    public final Context context;
    public final WebView webView;
    public final NavigationListener listener;
    /** Load timeout, ms. */
    public long startTime;
    /** Wait after a page finished before the parse ends, ms. */
    public long finishDelay;
    public WebPageClient client;
    public AdConfig ad;
    public ParseResult result;
    public Runnable timeoutTask;
    public Runnable finishTask;

    public WebViewHandler(Context context, WebView webView, NavigationListener listener) {
        super(Looper.getMainLooper());
        this.context = context;
        this.webView = webView;
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 1000 || client == null) {
            return;
        }
        ad = (AdConfig) msg.obj;
        result = new ParseResult();
        result.url = ad.url;
        result.title = ad.title;
        result.iconUrl = ad.iconUrl;
        result.startTime = System.currentTimeMillis();
        listener.onPageStarted2(result);
        timeoutTask = new PendingDispatcher(client);
        postDelayed(timeoutTask, startTime);
        webView.loadUrl(ad.url);
    }

    public void finish(int status) {
        if (result == null || result.endTime != 0) {
            return;
        }
        removeCallbacks(timeoutTask);
        removeCallbacks(finishTask);
        webView.stopLoading();
        if (StoreRedirector.isStoreUrl(result.url)) {
            status = RESULT_STORE;
        }
        result.status = status;
        result.endTime = System.currentTimeMillis();
        listener.onPageError(result);
        Intent intent = new Intent(ACTION_PREPARSE_RESULT);
        intent.putExtra("ad_id", (long) ad.adId);
        intent.putExtra("parse_result_type", status);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public interface NavigationListener {
        void onPageStarted2(ParseResult result);

        void onPageError(ParseResult result);
    }

    public class WebPageClient extends WebViewClient {
        public WebViewHandler owner;

        public WebPageClient() {
            WebViewHandler.this.client = this;
        }

        /**
         * Ends the parse with the url reached so far.
         */
        public static void forceTimeout(WebPageClient client) {
            client.owner.finish(RESULT_PAGE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (owner.result == null || owner.result.endTime != 0) {
                return true;
            }
            owner.result.url = url;
            if (StoreRedirector.isStoreUrl(url)) {
                owner.finish(RESULT_STORE);
                return true;
            }
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            owner.removeCallbacks(owner.finishTask);
            if (owner.result != null && owner.result.endTime == 0) {
                owner.result.url = url;
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            owner.removeCallbacks(owner.finishTask);
            owner.finishTask = new PendingNotifier(this);
            owner.postDelayed(owner.finishTask, owner.finishDelay);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                String failingUrl) {
            owner.finish(RESULT_ERROR);
        }
    }
}
