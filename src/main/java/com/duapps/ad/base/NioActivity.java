/*
 * Shows a page full screen in a BrgWebView, which either loads an http URL or renders the intent
 * string as inline HTML. start packs the countdown pt2, the back-lock value pb2 and the content
 * into intent extras. onCreate reads them back and, one second later, posts message 0 to a
 * MessageHandler bound to the main looper. Static accessors expose pt2, its post-decrement and
 * both close views, and postDelayedMessage queues the same message again. onDestroy drops pending
 * messages and destroys the WebView.
 */
package com.duapps.ad.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import app.ads.base.MessageHandler;

import com.jh.brg.BrgWebView;

public class NioActivity extends Activity {
    public TextView closeIcon;
    public TextView closeText;
    public BrgWebView webView;
    public Handler handler;
    /**
     * Starts at 0 and is replaced from the "pt2" extra in onCreate; the accessors below read and
     * decrement it.
     */
    public int pt2 = 0;
    /**
     * Taken from the "pb2" extra; any positive value stops onKeyDown from handing keys to the
     * default Activity handling.
     */
    public int pb2 = 0;

    /**
     * Queues the same what = 0 message that onCreate sends, again one second later.
     */
    public static void postDelayedMessage(NioActivity activity) {
        if (activity.handler != null) {
            android.os.Message msg = android.os.Message.obtain();
            msg.what = 0;
            activity.handler.sendMessageDelayed(msg, 1000);
        }
    }

    public NioActivity() {
        super();
        // The handler is bound to the main looper at construction, so its messages run on the UI
        // thread, and it exists before onCreate runs.
        handler = new MessageHandler(this, android.os.Looper.getMainLooper());
    }

    @Override
    public void onCreate(Bundle bundle) {
        android.view.Window window = getWindow();
        // requestWindowFeature must come before setContentView, which would otherwise throw, so
        // the title bar is removed and full screen is set first.
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        window.setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN, android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(bundle);
        setContentView(app.ads.Layouts.activity_nio);
        webView = findViewById(app.ads.ViewIds.nio_webview);
        // Button messages from the page add or update a home-screen shortcut.
        webView.setDefaultHandler(new app.ads.ButtonMessageHandler(this));
        closeText = findViewById(app.ads.ViewIds.nio_webview_close);
        closeIcon = findViewById(app.ads.ViewIds.nio_webview_close_iv);
        closeIcon.setOnClickListener(new app.ads.base.CloseClickListener(this));
        String url = getIntent().getStringExtra("qg_url");
        // A missing extra defaults to 0, which means no countdown and no back lock.
        pt2 = getIntent().getIntExtra("pt2", 0);
        pb2 = getIntent().getIntExtra("pb2", 0);
        if (!android.text.TextUtils.isEmpty(url)) {
            try {
                // File and content access are turned off before anything loads, so the page cannot
                // read local files or content providers.
                webView.getSettings().setAllowFileAccess(false);
                webView.getSettings().setAllowContentAccess(false);
                webView.getSettings().setAllowFileAccessFromFileURLs(false);
                webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
                // Any string that is not an http URL is treated as HTML markup and rendered
                // against a fixed base URL.
                if (app.ads.CommonUtils.isHttpUrl(url)) {
                    webView.loadUrl(url);
                } else {
                    webView.loadDataWithBaseURL("fgh://fgh/", url, "text/html", "UTF-8", null);
                }
                // This posts the first one-second tick; later ticks can be queued through
                // postDelayedMessage.
                if (handler != null) {
                    android.os.Message msg = android.os.Message.obtain();
                    msg.what = 0;
                    handler.sendMessageDelayed(msg, 1000);
                }
            } catch (Exception e) {
                // A failure while configuring or loading is only logged, and the activity stays
                // open.
                e.printStackTrace();
            }

        }

    }

    public static int getPt2(NioActivity activity) {
        return activity.pt2;
    }

    public static TextView getCloseIcon(NioActivity activity) {
        return activity.closeIcon;
    }

    // Returns the countdown value before it is decremented.
    public static int decrementPt2(NioActivity activity) {
        return activity.pt2--;
    }

    public static TextView getCloseText(NioActivity activity) {
        return activity.closeText;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Removing all pending messages stops delayed ticks from reaching views after the
            // activity is destroyed.
            handler.removeCallbacksAndMessages(null);
        }
        if (webView != null) {
            // The cache is cleared before destroy so loaded content does not outlive the screen.
            webView.clearCache(true);
            webView.destroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        boolean backConsumed = false;
        // Back first walks the WebView's history, so a page that has navigated returns to the
        // previous page rather than closing.
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            backConsumed = true;
        }
        // With no history and pb2 = 3, back returns false and the activity stays open. With pb2 =
        // 0, the key falls through to Activity.onKeyDown, which finishes the activity on back.
        return backConsumed || (pb2 <= 0 && super.onKeyDown(keyCode, event));
    }

    public static void start(android.content.Context context, int pt2, int pb2, String url) {
        try {
            Intent intent = new Intent(context, NioActivity.class);
            intent.putExtra("pt2", pt2);
            intent.putExtra("pb2", pb2);
            intent.putExtra("qg_url", url);
            // NEW_TASK lets a non-activity context start this screen, and SINGLE_TOP reuses an
            // instance already on top instead of stacking a new one.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
