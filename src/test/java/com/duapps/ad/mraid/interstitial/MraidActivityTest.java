/*
 * Runs two MRAID interstitials through Robolectric in one test. show() builds each one from an
 * AdConfig whose JSON holds the id and the close countdown. The page's side is read through js:
 * every javascript: URL the activity loads comes back as a page title, which the chrome client
 * appends. command() feeds an mraid: URL to the WebViewClient and checks the call-complete reply.
 * A local broadcast receiver collects show, click and dismiss events into heard, and the test
 * checks their order at the end.
 */
package com.duapps.ad.mraid.interstitial;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.*;
import android.content.pm.ActivityInfo;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.*;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.ads.AdConfig;
import app.ads.InterstitialAction;
import app.ads.event.receiver.BroadcastLoader;

import java.util.*;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The MRAID interstitial started as InterstitialAdManager starts it: page, ready / state / sizes
 * told to the page, countdown, mraid: commands behind the touch gate (one bad calendar event),
 * show / click / dismiss broadcasts.
 */
@RunWith(RobolectricTestRunner.class)
public class MraidActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Each broadcast is stored as the last dot-separated part of its action, a space, then its
     * broadcastIdentifier extra, which reads 0 when absent.
     */
    private final List<String> heard = new ArrayList<>();
    /**
     * Every title the page reports, in order; with page-load callbacks on, these are the
     * javascript: URLs the activity loaded, and the list is shared by both ads.
     */
    private final List<String> js = new ArrayList<>();

    @Test
    public void mraidAdAnswersCommandsAndCloses() throws Exception {
        // The loader's filter, built with a null receiver and id 0, supplies the show and dismiss
        // actions; the click action for ad type 3 is added on top.
        IntentFilter filter = new BroadcastLoader(null, 0).getFilter();
        filter.addAction(InterstitialAction.INTERSTITIAL_AD_CLICKED.actionFor(3));
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // replaceAll drops everything up to the last dot, so an action ending in ".show"
                // is kept as "show"; the click action leaves "clicked:3", and its identifier reads
                // 0, giving "clicked:3 0".
                heard.add(intent.getAction().replaceAll(".*\\.", "") + " " + intent.getLongExtra("broadcastIdentifier", 0));
            }
        }, filter);

        // Ad 31 with a one-second countdown; its HTML pulls in mraid.js, which the client serves
        // below.
        ActivityController<MraidActivity> shown = show(31, 1, "<script src='mraid.js'></script>One");
        MraidActivity first = shown.get();
        WebView web = first.webView;
        WebViewClient client = shadowOf(web).getWebViewClient();
        assertEquals("<script src='mraid.js'></script>One", shadowOf(web).getLastLoadDataWithBaseURL().data);
        // The client answers the mraid.js request itself with a JavaScript response.
        assertEquals("text/javascript", client.shouldInterceptRequest(web, "http://localhost/mraid.js").getMimeType());
        // Finishing the page load makes the activity post state, screen size and then ready to the
        // page; idling the looper runs those posted calls.
        client.onPageFinished(web, "http://localhost/");
        ShadowLooper.idleMainLooper();
        assertTrue(js.contains("javascript:mraidbridge.setState(\"default\")"));
        assertTrue(js.toString().contains("mraidbridge.setScreenSize("));
        assertTrue(js.get(js.size() - 1).endsWith("notifyReadyEvent()"));
        // With countdown 1 the close button starts hidden, and it is visible once two seconds of
        // main-looper time have passed.
        assertEquals(View.INVISIBLE, first.closeView.closeButton.getVisibility());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, first.closeView.closeButton.getVisibility());

        // Before any touch on the web view, open is refused: the error event for open is
        // second-to-last, just before the call-complete reply, and no activity starts.
        command(first, "mraid://open?url=market%3A%2F%2Fdetails%3Fid%3Dx.one");
        assertTrue(js.get(js.size() - 2).contains("notifyErrorEvent(\"open\""));
        assertNull(shadowOf(app).getNextStartedActivity());
        // An ACTION_UP on the web view opens the touch gate, so the same open command then starts
        // the market intent.
        web.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        command(first, "mraid://open?url=market%3A%2F%2Fdetails%3Fid%3Dx.one");
        assertEquals("market://details?id=x.one", shadowOf(app).getNextStartedActivity().getDataString());
        // Custom close hides the native close button even though the countdown has already ended.
        command(first, "mraid://usecustomclose?shouldUseCustomClose=true");
        assertEquals(View.INVISIBLE, first.closeView.closeButton.getVisibility());
        command(first, "mraid://setOrientationProperties?allowOrientationChange=false&forceOrientation=landscape");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, first.getRequestedOrientation());
        // resize is answered with an error event, while expand below succeeds.
        command(first, "mraid://resize?width=10&height=10&offsetX=0&offsetY=0");
        assertTrue(js.get(js.size() - 2).contains("notifyErrorEvent(\"resize\""));
        command(first, "mraid://expand");
        assertTrue(first.isExpanded());
        // Without a start the calendar event is rejected; with a start in epoch milliseconds it
        // becomes an ACTION_INSERT intent.
        command(first, "mraid://createCalendarEvent?description=Sale");
        assertTrue(js.get(js.size() - 2).contains("notifyErrorEvent(\"createCalendarEvent\""));
        command(first, "mraid://createCalendarEvent?description=Sale&start=1700000000000");
        assertEquals(Intent.ACTION_INSERT, shadowOf(app).getNextStartedActivity().getAction());
        // playVideo puts the video view's container first in the content frame, and the video's
        // close button puts the ad's close view back there.
        command(first, "mraid://playVideo?uri=https%3A%2F%2Fads.example.com%2Fv.mp4");
        ViewGroup screen = first.findViewById(android.R.id.content);
        assertEquals(first.videoAdView.container, screen.getChildAt(0));
        first.videoAdView.closeButton.performClick();
        assertEquals(first.closeView, screen.getChildAt(0));
        command(first, "mraid://close");
        assertTrue(first.isFinishing());
        shown.destroy();

        // Ad 32 has countdown 0, so its close button is visible at once, and tapping it finishes
        // the activity.
        shown = show(32, 0, "Two");
        assertEquals(View.VISIBLE, shown.get().closeView.closeButton.getVisibility());
        shown.get().closeView.closeButton.performClick();
        assertTrue(shown.get().isFinishing());
        shown.destroy();
        // Idling delivers pending local broadcasts before the comparison: each ad's show comes
        // before its dismiss, and the click sits between ad 31's show and dismiss.
        ShadowLooper.idleMainLooper();
        assertEquals("[show 31, clicked:3 0, dismiss 31, show 32, dismiss 32]", heard.toString());
    }

    /**
     * Builds the intent from the HTML, the broadcast id and an AdConfig of type 3 whose JSON holds
     * id and closeCountdown; setup() takes the activity through create, start and resume before
     * the recorders are attached.
     */
    private ActivityController<MraidActivity> show(long id, int countdown, String html) throws Exception {
        AdConfig ad = new AdConfig("k", 3, "p", "log", new JSONObject().put("id", id).put("closeCountdown", countdown), 0);
        Intent intent = new Intent(app, MraidActivity.class).putExtra("Html-Response-Body", html)
                .putExtra("broadcastIdentifier", id).putExtra("mAdData", ad);
        ActivityController<MraidActivity> controller = Robolectric.buildActivity(MraidActivity.class, intent).setup();
        // Each javascript: call to the page then comes back as a page load; record them.
        shadowOf(controller.get().webView).performSuccessfulPageLoadClientCallbacks();
        // Attached after setup, so js records only the calls made from here on.
        controller.get().webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                js.add(title);
            }
        });
        return controller;
    }

    /**
     * Each mraid: URL must be intercepted (shouldOverrideUrlLoading returns true) and, once the
     * looper runs, answered with nativeCallComplete as the last call. Error-event checks therefore
     * look at the call just before it.
     */
    private void command(MraidActivity activity, String url) {
        assertTrue(shadowOf(activity.webView).getWebViewClient().shouldOverrideUrlLoading(null, url));
        ShadowLooper.idleMainLooper();
        assertTrue(js.get(js.size() - 1).startsWith("javascript:window.mraidbridge.nativeCallComplete("));
    }
}
