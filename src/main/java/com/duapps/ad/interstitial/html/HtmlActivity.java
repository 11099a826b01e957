/*
 * Shows an HTML interstitial ad. start stores the presenter's ad in ScreenAdCache under pid and
 * launches this activity, and onCreate reads it back by pid, finishing at once unless it is an
 * AdController. The shared AdContext singleton is reset and given this ad's info, context,
 * callback and a new BannerView. Its WebView is placed in the layout with a close icon, countdown
 * text, a white rounded card and a shadow, all built in code. An AdHandler receives message 110
 * once a second, and present, clicked and dismissed events go out as local broadcasts whose action
 * depends on pid. onDestroy tears down the WebView and clears the AdContext fields.
 */
package com.duapps.ad.interstitial.html;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.ads.ScreenAdCache;
import app.ads.AdContext;
import app.ads.AdController;
import app.ads.AdConfig;
import app.ads.AdPresenter;
import app.ads.AdStats;
import app.ads.AdTouchListener;
import app.ads.BannerView;
import app.ads.DetailWebViewClient;
import app.ads.InterstitialAction;
import app.ads.ResourceIds;
import app.ads.core.model.AdDetails;
import app.ads.interstitial.html.AdCallback;
import app.ads.interstitial.html.AdHandler;

public class HtmlActivity extends Activity {
    public AdConfig adInfo;
    public AdDetails adData;
    public int pid;
    public Context context;
    public AdContext adManager;
    /**
     * Copied from adInfo.closeCountdown when an ad is found; the static accessors let outside code
     * read it and decrement it.
     */
    public int closeCountdown = 0;
    /**
     * Copied from adInfo.backKeyLock; while it is positive, onKeyDown passes no key to the default
     * Activity handling.
     */
    public int backKeyLock = 0;
    /**
     * Created at field initialisation on the main looper, so it is never null and its messages run
     * on the UI thread.
     */
    public Handler handler = new AdHandler(this, android.os.Looper.getMainLooper());
    public TextView closeText;
    public ImageView closeIcon;

    /**
     * Queues the next tick with the same what code, 110, that onCreate uses for the first one,
     * again one second later.
     */
    public static void postDelayedMessage(HtmlActivity activity) {
        if (activity.handler != null) {
            android.os.Message msg = android.os.Message.obtain();
            msg.what = 110;
            activity.handler.sendMessageDelayed(msg, 1000);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(app.ads.Layouts.activity_is_html);
        // Portrait is requested only up to API 25 (N_MR1) and from API 28 (P); on API 26 and 27
        // the orientation is left as configured.
        if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.N_MR1
                || android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // The application context is used for the views built below, the stats calls and
        // AdContext.
        context = getApplicationContext();
        Intent intent = getIntent();
        boolean adFound = false;
        if (intent != null) {
            pid = intent.getIntExtra("pid", 0);
        }
        // Only an AdController carries the AdConfig this screen needs. A pid of 0, a null lookup
        // or another AdDetails type leaves adFound false, so the activity finishes before touching
        // AdContext.
        if (pid != 0) {
            adData = ScreenAdCache.getInstance().takeAd(pid);
            if (adData instanceof AdController) {
                adInfo = ((AdController) adData).adInfo;
                closeCountdown = adInfo.closeCountdown;
                backKeyLock = adInfo.backKeyLock;
                adFound = true;
            }
        }
        if (!adFound) {
            finish();
            return;
        }
        adManager = AdContext.getInstance();
        AdCallback callback = new AdCallback(this);
        // AdContext is a process-wide singleton, so fields left over from an earlier ad are
        // cleared before this ad's info, context and callback are set.
        adManager.adContent = null;
        adManager.startTime = 0L;
        adManager.endTime = 0L;
        adManager.pendingClick = null;
        adManager.adInfo = adInfo;
        adManager.context = context;
        adManager.callback = callback;
        // The BannerView is built from adManager.context and adManager.adInfo, so those two must
        // be assigned first.
        adManager.bannerView = new BannerView(adManager.context, adManager.adInfo);
        adManager.bannerView.webView.setWebViewClient(new DetailWebViewClient(adManager));
        adManager.bannerView.webView.setOnTouchListener(new AdTouchListener(adManager));
        if (adManager.adInfo != null) {
            adManager.adContent = adManager.adInfo.adContent;
            // Remote URLs are loaded directly, anything else is treated as inline HTML.
            if (app.ads.CommonUtils.isHttpUrl(adManager.adContent)) {
                adManager.bannerView.webView.loadUrl(adManager.adContent);
            } else {
                adManager.bannerView.webView.loadDataWithBaseURL("fgh://fgh/", adManager.adContent, "text/html", "UTF-8", null);
            }
        }
        ViewGroup parent = findViewById(app.ads.ViewIds.parent_view);
        android.webkit.WebView webview = adManager.bannerView.webView;
        parent.addView(webview);
        // The fixed id lets the close icon and close text align their top and right edges to the
        // WebView through ALIGN_TOP and ALIGN_RIGHT.
        webview.setId(16711685);
        // The cast relies on the WebView holding RelativeLayout params once it sits in
        // parent_view.
        RelativeLayout.LayoutParams webParams = (RelativeLayout.LayoutParams) webview.getLayoutParams();
        webParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        closeIcon = new ImageView(context);
        closeIcon.setImageDrawable(getResources().getDrawable(ResourceIds.close_dark));
        closeIcon.setOnClickListener(new app.ads.interstitial.html.CloseClickListener(this));
        // Both close views are 30 dp squares pinned to the WebView's top-right corner. They start
        // GONE, so neither shows until something makes it visible.
        RelativeLayout.LayoutParams closeLayoutParams = new RelativeLayout.LayoutParams(app.ads.CommonUtils.dpToPx(context, 30.0F), app.ads.CommonUtils.dpToPx(context, 30.0F));
        closeLayoutParams.addRule(RelativeLayout.ALIGN_TOP, webview.getId());
        closeLayoutParams.addRule(RelativeLayout.ALIGN_RIGHT, webview.getId());
        closeIcon.setLayoutParams(closeLayoutParams);
        closeIcon.setVisibility(View.GONE);
        closeText = new TextView(context);
        closeText.setBackgroundResource(ResourceIds.cpm_close_icon_bg);
        closeText.setTextColor(getResources().getColor(app.ads.ColorRes.cpm_interstitial_text_color_black));
        closeText.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, 13.0F);
        closeText.setGravity(Gravity.CENTER);
        closeText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(app.ads.CommonUtils.dpToPx(context, 30.0F), app.ads.CommonUtils.dpToPx(context, 30.0F));
        textLayoutParams.addRule(RelativeLayout.ALIGN_TOP, webview.getId());
        textLayoutParams.addRule(RelativeLayout.ALIGN_RIGHT, webview.getId());
        closeText.setLayoutParams(textLayoutParams);
        closeText.setVisibility(View.GONE);
        View topView = new View(context);
        topView.setId(16711686);
        // The white card is 13 dp larger than the WebView in each dimension and centred on the
        // same point. For example, a 900 px wide WebView at density 3 gets a 939 px card, so about
        // 6.5 dp of card shows on each side.
        RelativeLayout.LayoutParams topViewParams = new RelativeLayout.LayoutParams(webParams.width + app.ads.CommonUtils.dpToPx(context, 13.0F), webParams.height + app.ads.CommonUtils.dpToPx(context, 13.0F));
        topViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        topView.setLayoutParams(topViewParams);
        int radius = app.ads.CommonUtils.dpToPx(context, 5.0F);
        // Eight radii give an x and a y radius for each of the four corners, all 5 dp; the null
        // inset and inner radii make a solid shape.
        android.graphics.drawable.shapes.RoundRectShape shape = new android.graphics.drawable.shapes.RoundRectShape(new float[]{radius, radius, radius, radius, radius, radius, radius, radius}, null, null);
        android.graphics.drawable.ShapeDrawable drawable = new android.graphics.drawable.ShapeDrawable(shape);
        drawable.getPaint().setColor(Color.WHITE);
        drawable.getPaint().setStyle(Paint.Style.FILL);
        topView.setBackgroundDrawable(drawable);
        View bottomView = new View(context);
        // The shadow is 16 dp tall, and its -11 dp top margin tucks it under the card's bottom
        // edge, leaving 5 dp visible below.
        RelativeLayout.LayoutParams bottomViewParams = new RelativeLayout.LayoutParams(topViewParams.width, app.ads.CommonUtils.dpToPx(context, 16.0F));
        bottomViewParams.topMargin = app.ads.CommonUtils.dpToPx(context, -11.0F);
        bottomViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        bottomViewParams.addRule(RelativeLayout.BELOW, topView.getId());
        bottomView.setLayoutParams(bottomViewParams);
        // The gradient runs from black at alpha 80 of 255 (about 31 percent) at the top to fully
        // transparent at the bottom.
        GradientDrawable shadowDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.argb(80, 0, 0, 0), 0});
        shadowDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        shadowDrawable.setCornerRadius(app.ads.CommonUtils.dpToPx(context, 10.0F));
        bottomView.setBackgroundDrawable(shadowDrawable);
        parent.addView(closeIcon);
        parent.addView(closeText);
        // Adding at index 0 puts the card and the shadow behind the WebView. The shadow is added
        // last at 0, so it also sits behind the card.
        parent.addView(topView, 0);
        parent.addView(bottomView, 0);
        // This posts the first tick; postDelayedMessage queues later ones with the same code.
        if (handler != null) {
            android.os.Message msg = android.os.Message.obtain();
            msg.what = 110;
            handler.sendMessageDelayed(msg, 1000);
        }
        // The show is recorded before the present broadcast, which carries the ad id and log id
        // for listeners filtering on this pid.
        AdStats.recordShow(context, adInfo);
        Intent it = new Intent(InterstitialAction.INTERSTITIAL_AD_PRESENT.actionFor(pid));
        it.putExtra("adid", adData.getId());
        it.putExtra("logid", adInfo.logId);
        LocalBroadcastManager.getInstance(this).sendBroadcast(it);
    }

    @Override
    public void onDestroy() {
        // The handler is assigned at field initialisation, so pending ticks are cleared even when
        // onCreate finished early.
        handler.removeCallbacksAndMessages(null);
        // adInfo, adManager and adData stay null when onCreate finished early, so no dismissal is
        // recorded or broadcast for an ad that never showed.
        if (adInfo != null) {
            AdStats.recordDismiss(context, adInfo);
        }
        if (adManager != null) {
            adManager.adContent = null;
            adManager.startTime = 0L;
            adManager.endTime = 0L;
            adManager.pendingClick = null;
            BannerView bannerView = adManager.bannerView;
            if (bannerView != null) {
                if (bannerView.webView != null) {
                    // The WebView is detached from its parent before destroy. Loading about:blank,
                    // stopping and clearing both clients keeps late page callbacks from reaching
                    // AdContext or this activity.
                    ViewGroup webParent = (ViewGroup) bannerView.webView.getParent();
                    if (webParent != null) {
                        webParent.removeView(bannerView.webView);
                    }
                    bannerView.webView.removeAllViews();
                    bannerView.webView.loadUrl("about:blank");
                    bannerView.webView.stopLoading();
                    bannerView.webView.setWebChromeClient(null);
                    bannerView.webView.setWebViewClient(null);
                    bannerView.webView.destroy();
                    bannerView.webView = null;
                }
                // Clearing bannerView lets the next ad's onCreate start from an empty AdContext.
                adManager.bannerView = null;
            }
        }
        // The dismissed broadcast goes out only when an ad was actually taken from the cache and
        // shown.
        if (pid != 0 && adData != null && adInfo != null) {
            Intent it = new Intent(InterstitialAction.INTERSTITIAL_AD_DISMISSED.actionFor(pid));
            it.putExtra("adid", adData.getId());
            it.putExtra("logid", adInfo.logId);
            LocalBroadcastManager.getInstance(this).sendBroadcast(it);
        }
        super.onDestroy();
    }

    public static int getCloseCountdown(HtmlActivity activity) {
        return activity.closeCountdown;
    }

    public static ImageView getCloseIcon(HtmlActivity activity) {
        return activity.closeIcon;
    }

    public static TextView getCloseText(HtmlActivity activity) {
        return activity.closeText;
    }

    // Returns the countdown value before it is decremented.
    public static int decrementCloseCountdown(HtmlActivity activity) {
        return activity.closeCountdown--;
    }

    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        boolean backConsumed = false;
        // The WebView is read through AdContext, so the bannerView set in onCreate must still be
        // in place.
        android.webkit.WebView webView = adManager.bannerView.webView;
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            backConsumed = true;
        }
        // While backKeyLock is positive, back and other keys are not handled by the activity.
        return backConsumed || (backKeyLock <= 0 && super.onKeyDown(keyCode, event));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwarding pause and resume lets the WebView pause and restart its page processing along
        // with the activity.
        adManager.bannerView.webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        adManager.bannerView.webView.onResume();
    }

    /**
     * Sends the clicked event with the same pid-based action family and extras as present and
     * dismissed. It dereferences adData and adInfo, which are set only when onCreate found an ad.
     */
    public static void broadcastClick(HtmlActivity activity) {
        Intent it = new Intent(InterstitialAction.INTERSTITIAL_AD_CLICKED.actionFor(activity.pid));
        it.putExtra("adid", activity.adData.getId());
        it.putExtra("logid", activity.adInfo.logId);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(it);
    }

    public static void start(android.content.Context context, int pid, AdPresenter presenter) {
        AdDetails details = presenter.getAd();
        // The ad is cached under pid before the activity starts, because onCreate reads it back by
        // the pid passed in the intent.
        ScreenAdCache.getInstance().putAd(pid, details);

        Intent intent = new Intent(context, HtmlActivity.class);
        intent.putExtra("pid", pid);
        // NEW_TASK is needed so a non-activity context, such as the application context, can start
        // this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }



}
