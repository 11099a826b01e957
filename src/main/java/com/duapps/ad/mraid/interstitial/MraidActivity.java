/*
 * Runs a full-screen MRAID ad in two stages. preload stores the ad and context in static fields
 * and renders the HTML once in a throwaway web view on the main thread, so that the state listener
 * can judge the ad after the page loads. The activity later gets the HTML as an intent extra and
 * loads it into a web view attached to a MraidController. The controller calls back through
 * ControllerListener for the creative's expand, resize, close, URL and video requests, and for
 * onReady, when the activity pushes sizes and state into the page. Show and dismiss events are
 * broadcast under broadcastId, and clicks under the ad's slot id.
 */
package com.duapps.ad.mraid.interstitial;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.ads.AdConfig;
import app.ads.AdContext;
import app.ads.AdDisplayType;
import app.ads.AdStateMonitor;
import app.ads.BaseWebView;
import app.ads.Callback;
import app.ads.InterstitialAction;
import app.ads.InterstitialActivity;
import app.ads.MraidController;
import app.ads.MraidException;
import app.ads.Orientation;
import app.ads.PlacementAd;
import app.ads.RectConverter;
import app.ads.VideoAdView;
import app.ads.ViewState;
import app.ads.event.receiver.BroadcastLoader;
import app.ads.ui.interstitial.widget.CloseableAdView;

import java.net.URI;

/**
 * Full-screen MRAID interstitial. It shows the HTML of the ad in MraidController's web view,
 * answers the creative's mraid: commands, and sends show / dismiss events for its broadcast id.
 */
public class MraidActivity extends InterstitialActivity
        implements MraidController.ControllerListener, Callback {
    /**
     * True once the manager launched the ad prepared by preload(); preload() clears it for the next ad.
     */
    public static boolean launched;
    /**
     * The ad last prepared by preload(), passed to the activity as "mAdData".
     */
    public static AdConfig preparedAd;
    /**
     * The context given to the last preload call; like preparedAd, each preload overwrites it.
     */
    public static Context preparedContext;

    public MraidController controller;
    public MraidController.MraidWebView webView;
    public VideoAdView videoAdView;
    /**
     * Set only by expand and read back through isExpanded.
     */
    public boolean expanded;

    /**
     * Loads the HTML once off screen; when the page has loaded (or fails to), the listener's
     * checkAdState decides whether the ad is shown.
     */
    public static void preload(PlacementAd placementAd, final Context context,
            final AdStateMonitor.Listener listener, final String html, Long broadcastId,
            AdConfig adConfig) {
        preparedContext = context;
        preparedAd = adConfig;
        launched = false;
        // A WebView must be created and used on the main thread, so the off-screen load is posted
        // there whatever thread calls preload.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                final BaseWebView preload = new BaseWebView(context);
                preload.setWebViewClient(new WebViewClient() {
                    // Guards against both callbacks firing for one load, for example an error and
                    // then onPageFinished. That would call checkAdState twice and touch a
                    // destroyed view.
                    boolean done;

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        finish(view);
                    }

                    @Override
                    public void onReceivedError(WebView view, int errorCode, String description,
                            String failingUrl) {
                        finish(view);
                    }

                    void finish(WebView view) {
                        if (!done) {
                            done = true;
                            listener.checkAdState();
                            view.destroy();
                        }
                    }
                });
                // Uses the same base URL as createContentView, so relative links in the HTML
                // resolve the same way in both loads.
                preload.loadDataWithBaseURL("http://localhost/", html, "text/html", "UTF-8", null);
            }
        });
    }

    @Override
    public View createContentView() {
        // The HTML comes from the intent extra, not from the preload, so the page is rendered a
        // second time here.
        String html = getIntent().getStringExtra("Html-Response-Body");
        controller = new MraidController(AdDisplayType.INTERSTITIAL);
        // Set before the page starts loading, so onReady and later commands have a listener to
        // reach.
        controller.listener = this;
        webView = new MraidController.MraidWebView(this);
        controller.attachWebView(webView, adData);
        webView.loadDataWithBaseURL("http://localhost/", html, "text/html", "UTF-8", null);
        return webView;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // broadcastId may be null; in that case neither the show event nor the dismiss event is
        // sent.
        if (broadcastId != null) {
            BroadcastLoader.broadcast(this, broadcastId, BroadcastLoader.ACTION_SHOW);
        }
    }

    @Override
    public void onDestroy() {
        // The controller is told the ad is no longer visible and loses its listener before the web
        // view is destroyed below.
        if (controller != null) {
            controller.setViewable(false);
            controller.listener = null;
        }
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        if (broadcastId != null) {
            BroadcastLoader.broadcast(this, broadcastId, BroadcastLoader.ACTION_DISMISS);
        }
        super.onDestroy();
    }

    @Override
    public void close() {
        finish();
    }

    /**
     * An interstitial already fills the screen: expand only loads the given page and takes the
     * close-button choice.
     */
    @Override
    public void expand(URI url, boolean useCustomClose) throws MraidException {
        if (url != null) {
            // A null URL keeps the current page; either way the state becomes EXPANDED.
            webView.loadUrl(url.toString());
        }
        useCustomClose(useCustomClose);
        expanded = true;
        controller.setState(ViewState.EXPANDED);
    }

    /**
     * Opens the page or store link the user clicked and reports the click for the ad's placement.
     */
    @Override
    public void handleUrl(URI url) {
        AdContext opener = new AdContext();
        opener.context = this;
        AdContext.openUrl(opener, url.toString());
        // The click broadcast needs adData for its slot id. Without adData the URL still opens,
        // but no click is reported. The ad id is sent as a string and the log id as given.
        if (adData != null) {
            Intent intent = new Intent(InterstitialAction.INTERSTITIAL_AD_CLICKED.actionFor(adData.slotId));
            intent.putExtra("adid", String.valueOf(adData.adId));
            intent.putExtra("logid", adData.logId);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
    }

    @Override
    public void resize(int width, int height, int offsetX, int offsetY,
            CloseableAdView.Position closePosition, boolean allowOffscreen) throws MraidException {
        // An interstitial already fills the screen, so every resize request from the creative
        // fails with an MraidException.
        throw new MraidException("Not allowed to resize from an interstitial ad");
    }

    /**
     * A creative with its own close control hides the SDK's, once the countdown has ended.
     */
    @Override
    public void useCustomClose(boolean useCustomClose) {
        // While the countdown still runs, or when there is no close view, the request is ignored
        // and the close button keeps its current visibility.
        if (countdown <= 0 && closeView != null) {
            closeView.setCloseVisible(!useCustomClose);
        }
    }

    @Override
    public void playVideo(URI url) {
        Bundle bundle = new Bundle();
        bundle.putString("video_url", url.toString());
        // The URL is handed to the video view in a bundle under "video_url", and this activity is
        // passed as the Callback.
        videoAdView = new VideoAdView(this, bundle, this);
        videoAdView.addToLayout();
    }

    @Override
    public void setViewable(boolean viewable) {
        controller.setViewable(viewable);
    }

    /**
     * Alerts of the creative are dismissed without showing.
     */
    @Override
    public boolean handleJsAlert(JsResult result) {
        // Confirming settles the page's alert call at once. Returning true tells the WebView the
        // alert is handled, so no dialog is shown.
        result.confirm();
        return true;
    }

    @Override
    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Tells the page where it is and what it may use, then fires its ready event.
     */
    @Override
    public void onReady() {
        controller.setPlacementType(AdDisplayType.INTERSTITIAL);
        controller.setSupports(false, false, true, false, true);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        RectConverter rc = new RectConverter(this, metrics.density);
        Rect screen = new Rect(0, 0, metrics.widthPixels, metrics.heightPixels);
        // Visible and margin bounds both take the whole display; content and scroll bounds take
        // the web view's place on screen.
        rc.convertRect(screen, rc.visibleBounds);
        rc.convertRect(screen, rc.marginBounds);
        int[] location = new int[2];
        webView.getLocationOnScreen(location);
        // Before layout the web view's width is 0, so the full display rectangle is used instead.
        // For example, a 1080x1920 display gives Rect(0, 0, 1080, 1920) for all four bounds.
        Rect content = webView.getWidth() > 0
                ? new Rect(location[0], location[1], location[0] + webView.getWidth(),
                        location[1] + webView.getHeight())
                : screen;
        rc.convertRect(content, rc.contentBounds);
        rc.convertRect(content, rc.scrollBounds);
        // Sizes, the viewable flag and the DEFAULT state are pushed before the ready event, so the
        // creative sees them when its ready handlers run.
        controller.syncSizes(rc);
        controller.setViewable(true);
        controller.setState(ViewState.DEFAULT);
        controller.executeJs("mraidbridge.notifyReadyEvent()");
    }

    @Override
    public void setOrientationProperties(boolean allowOrientationChange,
            Orientation forceOrientation) throws MraidException {
        // A forced orientation wins. Otherwise allowOrientationChange picks UNSPECIFIED, which
        // follows the device, or LOCKED, which stays in the current orientation.
        if (forceOrientation != Orientation.NONE) {
            setRequestedOrientation(forceOrientation.value);
        } else if (allowOrientationChange) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        }
    }

    @Override
    public void onSetContentView(View view) {
        setContentView(view);
    }

    /**
     * The video's close button brings the ad back.
     */
    @Override
    public void onClose() {
        // Playback is stopped and the reference dropped, then closeView replaces the video on
        // screen.
        if (videoAdView != null) {
            videoAdView.videoView.stopPlayback();
            videoAdView = null;
        }
        setContentView(closeView);
    }
}
