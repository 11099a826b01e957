/*
 * Drives ad clicks under Robolectric and checks where they lead. Each test binds a bare view
 * through AdController, clicks it, idles the main looper and reads the started activity back from
 * the shadow application. For a click url that is not a store link, the test steers the hidden
 * WebView in AdClickHandler's shared queue by calling its WebViewClient callbacks directly. A
 * local broadcast receiver collects each pre-parse result in arrival order. setUp resets the
 * static queue and the resolved-url map, so no WebView or resolved link from an earlier test leaks
 * in.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A click on an ad: store links open at once, other click urls are followed in the hidden WebView
 * of the pre-parse, and each pre-parse end is broadcast to the caches, which drop a failed ad.
 */
@RunWith(RobolectricTestRunner.class)
public class AdClickTest {
    private Application context;
    /**
     * Holds every ACTION_PREPARSE_RESULT broadcast in arrival order; the tests read its ad_id and
     * parse_result_type extras by index.
     */
    private final List<Intent> results = new ArrayList<>();

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // After this call, bindService for this action returns false in the shadow application, so
        // nothing tries to connect to a service that is not installed here.
        shadowOf(context).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        // AdClickHandler's static fields survive between tests in one process; without this reset,
        // the first click would reuse an old queue, and an earlier resolved store link could open
        // at once.
        AdClickHandler.queue = null;
        AdClickHandler.resolvedUrls.clear();
        // Results are sent through LocalBroadcastManager, so the receiver is registered there.
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                results.add(intent);
            }
        }, new IntentFilter(WebViewHandler.ACTION_PREPARSE_RESULT));
    }

    /**
     * The id becomes the ad_id of later results, and pkg is com.example.app plus the id: id 2
     * gives com.example.app2, the package in the market link the tests feed to that ad.
     */
    private static AdConfig ad(int id, String url) throws Exception {
        return new AdConfig("k", 1, "native", "", new JSONObject().put("id", id)
                .put("pkg", "com.example.app" + id).put("url", url), System.currentTimeMillis());
    }

    /** Clicks the ad's view as a user does; returns the address opened, or null. */
    private String click(AdConfig ad) {
        // A plain View is enough: show attaches the click handling to it, and performClick runs
        // that handling synchronously.
        View view = new View(context);
        new AdController(context, ad, null, "native").show(view);
        view.performClick();
        // Runs whatever the click posted to the main looper before opened() looks for a started
        // activity.
        shadowOf(Looper.getMainLooper()).idle();
        return opened();
    }

    private String opened() {
        // Idles again so that a start posted by a WebView callback, and not only by a click, is
        // seen.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity consumes the intent, so each start is reported once and a
        // repeated call returns null.
        Intent intent = shadowOf(context).getNextStartedActivity();
        return intent == null ? null : intent.getDataString();
    }

    /**
     * Builds a resolver entry for a made-up browser package; registering it for an intent makes
     * the package manager report that an app can handle that intent.
     */
    private static ResolveInfo browser() {
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        return browser;
    }

    private static WebView webView() {
        // Only valid after a click has reached the pre-parse; until then queue is still null from
        // setUp.
        return AdClickHandler.queue.webView;
    }

    private static WebViewClient client() {
        return shadowOf(webView()).getWebViewClient();
    }

    @Test
    public void clicksOpenStoreLinksAtOnceAndFollowRedirectsToTheStore() throws Exception {
        // A play.google.com link opens directly on the click and broadcasts no result, which is
        // why the count below is one.
        String store = "https://play.google.com/store/apps/details?id=com.example.app1";
        assertEquals(store, click(ad(1, store)));

        // A url that is not a store link opens nothing on the click and is loaded into the queue's
        // WebView instead.
        assertNull(click(ad(2, "http://127.0.0.1:9/click/2")));
        assertEquals("http://127.0.0.1:9/click/2", shadowOf(webView()).getLastLoadedUrl());
        assertFalse(client().shouldOverrideUrlLoading(webView(), "http://127.0.0.1:9/hop/2"));
        assertTrue(client().shouldOverrideUrlLoading(webView(), "market://details?id=com.example.app2"));
        assertEquals("market://details?id=com.example.app2", opened());
        assertEquals(1, results.size());
        assertEquals(2L, results.get(0).getLongExtra("ad_id", -1));
        assertEquals(WebViewHandler.RESULT_STORE, results.get(0).getIntExtra("parse_result_type", 0));
    }

    @Test
    public void aStoreUrlOnceResolvedOpensAtOnceOnTheNextClick() throws Exception {
        AdConfig ad = ad(3, "http://127.0.0.1:9/click/3");
        click(ad);
        client().shouldOverrideUrlLoading(webView(), "market://details?id=com.example.app3");
        assertEquals("market://details?id=com.example.app3", opened());

        // The second click opens the stored market url straight away, with no new load and no
        // second broadcast, so results still holds one entry.
        assertEquals("market://details?id=com.example.app3", click(ad));
        assertEquals(1, results.size());
    }

    @Test
    public void aPageEndsTheParseTwoSecondsAfterItLoadsAndOpensOnlyWhenAnAppTakesIt() throws Exception {
        // The landing page resolves to the made-up browser, so once the parse ends it has an app
        // to open with.
        Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse("http://127.0.0.1:9/landing/4"));
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(browse, browser());

        click(ad(4, "http://127.0.0.1:9/click/4"));
        client().onPageStarted(webView(), "http://127.0.0.1:9/landing/4", null);
        client().onPageFinished(webView(), "http://127.0.0.1:9/landing/4");
        // onPageFinished starts a 2000 ms wait. At 1999 ms nothing has been broadcast; one more
        // millisecond ends the parse with RESULT_PAGE and opens the landing page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
        assertTrue(results.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(WebViewHandler.RESULT_PAGE, results.get(0).getIntExtra("parse_result_type", 0));
        assertEquals("http://127.0.0.1:9/landing/4", opened());

        // No app takes this page, and it never finishes loading: the 30 s timeout ends the parse.
        click(ad(5, "http://127.0.0.1:9/click/5"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // Index 1 is ad 5's result, the second broadcast after ad 4's.
        assertEquals(5L, results.get(1).getLongExtra("ad_id", -1));
        assertEquals(WebViewHandler.RESULT_PAGE, results.get(1).getIntExtra("parse_result_type", 0));
        assertNull(opened());
    }

    @Test
    public void aFailedPreparseDropsTheAdFromEachCacheAndAStoreResultKeepsIt() throws Exception {
        AdConfig failing = ad(6, "http://127.0.0.1:9/click/6");
        AdConfig resolving = ad(7, "http://127.0.0.1:9/click/7");
        // Both kinds of holder get both ads, so the removal of one shows as a size drop from two
        // to one.
        NormalNativeCache cache = new NormalNativeCache(context, 169093, 0, "native");
        AdPreloader preloader = new AdPreloader(169094001, context, null);
        for (AdConfig ad : new AdConfig[]{failing, resolving}) {
            cache.cache.add(ad);
            preloader.ads.add(new AdController(context, ad, null, "offerwall"));
        }

        click(failing);
        // Error -2, reported for failing's own url, ends that parse with RESULT_ERROR, and each
        // holder then drops ad 6.
        client().onReceivedError(webView(), -2, "host lookup", failing.url);
        click(resolving);
        client().shouldOverrideUrlLoading(webView(), "market://details?id=com.example.app7");
        // The local broadcasts are delivered through the main looper, so this idle lets the
        // receivers in the cache and the preloader act before the sizes are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(WebViewHandler.RESULT_ERROR, results.get(0).getIntExtra("parse_result_type", 0));
        assertEquals(1, cache.cache.size());
        assertEquals(7, cache.cache.get(0).adId);
        // The store result for ad 7 leaves it in place; exactly one ad remains in each holder, and
        // it is ad 7.
        assertEquals(1, preloader.ads.size());
        assertEquals(resolving, preloader.ads.get(0).getData());
    }

    @Test
    public void storeLinksOpenAlwaysAndOtherSchemesOnlyWhenAnAppTakesThem() throws Exception {
        // Even with an empty url, the click opens a market link built from the ad's package,
        // com.example.app8.
        assertEquals("market://details?id=com.example.app8", click(ad(8, "")));
        AdContext opener = new AdContext();
        opener.context = context;
        AdContext.openUrl(opener, "play.google.com/store/apps/details?id=com.example.app9");
        assertEquals("play.google.com/store/apps/details?id=com.example.app9", opened());
        AdContext.openUrl(opener, "myapp://open");
        AdContext.openUrl(opener, "no-scheme");
        assertNull(opened());
        Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse("myapp://open"));
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(open, browser());
        AdContext.openUrl(opener, "myapp://open");
        assertEquals("myapp://open", opened());
    }
}
