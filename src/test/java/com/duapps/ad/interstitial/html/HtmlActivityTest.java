/*
 * Opens HtmlActivity through HtmlActivity.start with an AdPresenter that holds an ad built from
 * lenient JSON for placement 7, then builds the activity from the intent start fired. The first ad
 * carries inline HTML, a two-second countdown, a back lock and a click url; the second has only a
 * page URL. A receiver for every InterstitialAction of placement 7 records each broadcast in
 * order. A last intent for placement 99, which has no ad, must finish on create.
 */
package com.duapps.ad.interstitial.html;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.*;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.ads.*;

import java.util.*;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The HTML interstitial opened as InterstitialAdManager opens it (HtmlActivity.start): page,
 * countdown, back-key lock, broadcasts, a tapped link as the ad's click; a pid with no ad.
 */
@RunWith(RobolectricTestRunner.class)
public class HtmlActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> heard = new ArrayList<>();

    @Test
    public void htmlAdShowsCountsDownKeepsBackLockAndClicksThrough() throws Exception {
        IntentFilter filter = new IntentFilter();
        // Every InterstitialAction value is registered, not only the three expected, so any other
        // broadcast would show up in the final list.
        for (InterstitialAction action : InterstitialAction.values()) {
            filter.addAction(action.actionFor(7));
        }
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Drops the first 27 characters of the action and appends the adid extra, giving
                // entries such as "present:7 1".
                heard.add(intent.getAction().substring(27) + " " + intent.getStringExtra("adid"));
            }
        }, filter);

        ActivityController<HtmlActivity> shown = show("{id:1,content:'<p>One</p>',closeCountdown:2,"
                + "backKeyLock:1,url:'https://play.google.com/store/apps/details?id=x.one'}");
        HtmlActivity first = shown.get();
        // The page is read from the WebView inside the presenter's banner view.
        WebView web = first.adManager.bannerView.webView;
        assertEquals("<p>One</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
        for (String left : new String[] {"2", "1"}) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertEquals(left, first.closeText.getText().toString());
            assertEquals(View.GONE, first.closeIcon.getVisibility());
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.GONE, first.closeText.getVisibility());
        pressBack(first);
        assertFalse(first.isFinishing());
        // A load without a tap stays in the page; a link followed after a tap is the ad's click.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://example.com/a"));
        // An ACTION_UP touch marks the page as tapped. The next override returns true and opens
        // the ad's url instead of the link.
        web.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://example.com/b"));
        ShadowLooper.idleMainLooper();
        assertEquals("https://play.google.com/store/apps/details?id=x.one",
                shadowOf(app).getNextStartedActivity().getDataString());
        first.closeIcon.performClick();
        assertTrue(first.isFinishing());
        shown.destroy();

        // Content that is a URL is loaded with loadUrl. With no countdown or back lock given, back
        // finishes the page at once.
        shown = show("{id:2,content:'https://ads.example.com/two.html'}");
        assertEquals("https://ads.example.com/two.html",
                shadowOf(shown.get().adManager.bannerView.webView).getLastLoadedUrl());
        pressBack(shown.get());
        assertTrue(shown.get().isFinishing());
        shown.destroy();
        ShadowLooper.idleMainLooper();
        // Only the first ad has a click, between its present and dismissed broadcasts.
        assertEquals("[present:7 1, clicked:7 1, dismissed:7 1, present:7 2, dismissed:7 2]", heard.toString());

        Intent noAd = new Intent(app, HtmlActivity.class).putExtra("pid", 99);
        assertTrue(Robolectric.buildActivity(HtmlActivity.class, noAd).create().get().isFinishing());
    }

    private ActivityController<HtmlActivity> show(String ad) throws Exception {
        // The presenter is made for placement 7, the one the receiver listens on, and is handed
        // its ad directly before start.
        AdPresenter presenter = new AdPresenter(app, 7, null, 1, true, "interstitial");
        presenter.ad = new AdController(app, new AdConfig("k", 7, "p", "log", new JSONObject(ad), 0), null, "p");
        HtmlActivity.start(app, 7, presenter);
        return Robolectric.buildActivity(HtmlActivity.class, shadowOf(app).getNextStartedActivity()).setup();
    }

    private static void pressBack(HtmlActivity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
