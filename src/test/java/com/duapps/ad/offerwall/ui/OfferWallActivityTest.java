/*
 * Opens the offer wall through OfferWallActivity.start and drives its tab fragments against a
 * local AdServer, which is started before each test and stopped after it. Loads finish off the
 * main thread, so waitFor polls with sleeps and main-looper idles until a condition holds or ten
 * seconds pass. holdAnswers swaps in a server whose replies wait on a latch, so a test can see the
 * loading state before any data arrives. The tests read loader flags, loading-view states and
 * adapter counts to follow a tab through loading, content, paging, clicks and network errors.
 */
package com.duapps.ad.offerwall.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import app.ads.AdConfig2;
import app.ads.AdController;
import app.ads.BannerView2;
import app.ads.GamesFragment;
import app.ads.ItemFactory;
import app.ads.PlacementConfigCache;
import app.ads.RecommendFragment;
import app.ads.Topic6View;
import app.ads.ViewIds;
import app.ads.server.AdServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;

/**
 * The offer wall as the SDK opens it (OfferWallActivity.start with the offer wall pid of json.txt),
 * its tabs fed by the ad server stand-in: slot 169094001 (recommend, 4 offers) and 169094002
 * (games, 21 offers, so two pages of 20).
 */
@RunWith(RobolectricTestRunner.class)
public class OfferWallActivityTest {
    /**
     * Replaced by holdAnswers or by the no-answer test; tearDown stops whichever server is
     * current.
     */
    private AdServer server;
    private Application context;

    @Before
    public void setUp() throws Exception {
        server = AdServer.start();
        context = RuntimeEnvironment.getApplication();
        // No advertising id service on this device.
        shadowOf(context).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A new server that holds its answers until the latch is counted down. */
    private CountDownLatch holdAnswers() throws Exception {
        // The running server is stopped first so the new one can take its place.
        server.stop();
        server = new AdServer(new File("stubs/app/ads/server/ads.json"));
        CountDownLatch hold = new CountDownLatch(1);
        // Each exchange gets its own thread that blocks on the latch, so the server keeps taking
        // requests while every reply waits; an interrupt drops that reply.
        server.server.setExecutor(answer -> new Thread(() -> {
            try {
                hold.await();
            } catch (InterruptedException e) {
                return;
            }
            answer.run();
        }).start());
        server.server.start();
        server.pointAdFetcher();
        return hold;
    }

    private OfferWallActivity open() {
        // start() only asks the context to launch the activity; the recorded intent is then built
        // and set up so the test holds the real instance.
        OfferWallActivity.start(context, 169094);
        Intent intent = shadowOf(context).getNextStartedActivity();
        return Robolectric.buildActivity(OfferWallActivity.class, intent).setup().get();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Ten-second ceiling. Each pass sleeps 10 ms so background threads can progress, then
        // idles the main looper so their posted results apply; the final assert fails if the
        // deadline came first.
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void openingShowsThreeTabsAndTheVisibleTabLoadsPageOneWithoutInstalledApps() throws Exception {
        // An installed package is added before opening: the recommend topic holds 4 offers
        // elsewhere in this class but 3 here, so the tab leaves one offer out.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.cards";
        shadowOf(context.getPackageManager()).installPackage(installed);
        // The server holds its answers until the loading view has been seen.
        CountDownLatch hold = holdAnswers();
        OfferWallActivity activity = open();
        assertEquals(3, activity.tabs.getChildCount());
        assertEquals("Games", ((TextView) activity.tabs.getChildAt(1)).getText().toString());
        RecommendFragment tab = (RecommendFragment) activity.adapter.getFragmentAt(0);
        // While the reply is held, the loader is busy, the loading view is visible in state 1 and
        // the list is gone.
        assertTrue(tab.loader.loading);
        assertEquals(1, tab.loadingView.getState());
        assertEquals(View.VISIBLE, tab.loadingView.getVisibility());
        assertEquals(View.GONE, tab.listView.getVisibility());
        hold.countDown();
        // State 0 marks the load as finished, and the list becomes visible at that point.
        waitFor(() -> tab.loadingView.getState() == 0);
        assertEquals(View.VISIBLE, tab.listView.getVisibility());
        Topic6View topic = tab.headerLayout.getTopic();
        assertEquals(3, topic.offers.size());
        assertEquals("Chess Master", text(topic, ViewIds.item1_tv));
        assertEquals("Home Recipes", text(topic, ViewIds.item2_tv));
        // The tabs not on screen have not asked the server.
        assertNull(((GamesFragment) activity.adapter.getFragmentAt(1)).loader.adLoader);
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageUntilTheLastThenTheFooterSaysNoMore() throws Exception {
        OfferWallActivity activity = open();
        // Tapping the second tab makes the games fragment the visible one, which starts its first
        // page load.
        activity.tabs.getChildAt(1).performClick();
        GamesFragment tab = (GamesFragment) activity.adapter.getFragmentAt(1);
        // Page 1: six offers in the header, fourteen rows.
        waitFor(() -> tab.adapter.getCount() == 14);
        scrollToEnd(tab.listView);
        // 21 offers at 20 per page: page 1 fills 6 header slots plus 14 rows, and page 2 adds only
        // the 21st offer, so the count goes from 14 to 15 and row 14 is Game 21.
        waitFor(() -> tab.adapter.getCount() == 15);
        assertEquals("Game 21", ((AdController) tab.adapter.getAdAt(14)).getTitle());
        // Footer option 0 follows a page that may have more; another scroll to the end finds none
        // and switches to option 3 with its no-more text, leaving the count at 15.
        assertEquals(0, tab.loadMoreFooter.getFooterViewOptions());
        scrollToEnd(tab.listView);
        assertEquals(3, tab.loadMoreFooter.getFooterViewOptions());
        assertEquals("No more", text(tab.loadMoreFooter, ViewIds.duapps_ad_offer_wall_more_footer_tip));
        assertEquals(15, tab.adapter.getCount());
    }

    /**
     * Idles first so pending adapter changes apply, then smooth-scrolls to the last row and runs
     * three seconds of looper time so the scroll completes.
     */
    private static void scrollToEnd(ListView list) {
        shadowOf(Looper.getMainLooper()).idle();
        list.smoothScrollToPosition(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void recommendTabShowsTheOfferwallPlacementsBannerAboveItsTopicHeader() throws Exception {
        // The placement's waterfall: the ad server alone (its slot 169094).
        AdConfig2.prefs(context).edit().putString("config_169094",
                "{\"networks\":[\"download\"],\"timeouts\":{\"download\":2000}}").apply();
        // Clearing both singletons makes the load read the placement config written just above,
        // not one kept from an earlier test.
        ItemFactory.instance = null;
        PlacementConfigCache.instance = null;
        OfferWallActivity activity = open();
        RecommendFragment tab = (RecommendFragment) activity.adapter.getFragmentAt(0);
        // Two header items are expected, with the banner first at index 0.
        waitFor(() -> tab.headerLayout.itemViews.size() == 2);
        BannerView2 banner = (BannerView2) tab.headerLayout.itemViews.get(0);
        assertEquals("Garden Days", banner.offers.get(0).getTitle());
        // The banner comes from the offerwall placement's manager inside the tab's loader.
        assertEquals("offerwall", tab.loader.offerwallManager.loader.placement);
        Topic6View topic = tab.headerLayout.getTopic();
        // All 4 recommend offers go to the topic: item4 shows the fourth title, item5 stays GONE,
        // and no rows are left for the list (count 0).
        assertEquals(4, topic.offers.size());
        assertEquals("Beat Box", text(topic, ViewIds.item4_tv));
        assertEquals(View.GONE, topic.findViewById(ViewIds.item5).getVisibility());
        assertEquals(0, tab.adapter.getCount());
    }

    @Test
    public void clickingAnOfferHandsItToTheAdClickHandler() throws Exception {
        OfferWallActivity activity = open();
        activity.tabs.getChildAt(1).performClick();
        GamesFragment tab = (GamesFragment) activity.adapter.getFragmentAt(1);
        waitFor(() -> tab.adapter.getCount() == 14);
        shadowOf(Looper.getMainLooper()).idle();
        // Row 1 is the first offer below the header.
        AdController row = (AdController) tab.adapter.getAdAt(0);
        // List position 1 is the first row because position 0 is the header, while the adapter
        // index for that row is 0.
        tab.listView.performItemClick(tab.listView.getChildAt(1), 1, 1);
        assertTrue(row.adInfo.clicked);
        // The click is marked at once; the intent for the offer's url is started only after the
        // looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(row.adInfo.url, shadowOf(context).getNextStartedActivity().getDataString());
        // offers.get(1) is the topic's second offer, the one bound to item2.
        AdController inHeader = (AdController) tab.headerLayout.getTopic().offers.get(1);
        tab.headerLayout.getTopic().findViewById(ViewIds.item2).performClick();
        assertTrue(inHeader.adInfo.clicked);
    }

    @Test
    public void withoutNetworkTheTabShowsItsErrorStateAndATapRetries() throws Exception {
        // The connected network info is saved here so it can be restored before the retry.
        ShadowConnectivityManager network = shadowOf(context.getSystemService(ConnectivityManager.class));
        NetworkInfo connected = context.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        network.setActiveNetworkInfo(null);
        OfferWallActivity activity = open();
        RecommendFragment tab = (RecommendFragment) activity.adapter.getFragmentAt(0);
        // One second of looper time is enough for the no-network check to put the view in state 2,
        // the error state with its retry text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, tab.loadingView.getState());
        assertEquals("Network error, tap to retry", text(tab.loadingView, ViewIds.duapps_ad_offer_wall_loading_tip_tv));
        network.setActiveNetworkInfo(connected);
        // A tap on the error view restarts the load: state 1 at once, then 0 with the 4 offers in
        // the topic.
        tab.loadingView.performClick();
        assertEquals(1, tab.loadingView.getState());
        waitFor(() -> tab.loadingView.getState() == 0);
        assertEquals(4, tab.headerLayout.getTopic().offers.size());

        // An answer later than the 10 s timeout: the error state, then a tap shows each offer once.
        CountDownLatch hold = holdAnswers();
        RecommendFragment late = (RecommendFragment) open().adapter.getFragmentAt(0);
        // Ten seconds with the reply held reaches the load timeout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(2, late.loadingView.getState());
        hold.countDown();
        // The late page's RefreshTask is posted just after its ads are in; it runs, and is
        // dropped, before the tap starts a new load.
        waitFor(() -> !late.loader.adLoader.loading && !late.loader.adLoader.ads.isEmpty());
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        late.loadingView.performClick();
        waitFor(() -> late.loadingView.getState() == 0);
        assertEquals(View.VISIBLE, late.listView.getVisibility());
        // The 4 offers are all in the topic and none are rows, so the late answer plus the retry
        // did not add a second set.
        assertEquals(4, late.headerLayout.getTopic().offers.size());
        assertEquals(0, late.adapter.getCount());
    }

    @Test
    public void anUnansweredRequestShowsTheErrorStateAfterTenSeconds() throws Exception {
        // The executor drops every exchange, so this server never replies and the request can only
        // end by timeout.
        server.stop();
        server = new AdServer(new File("stubs/app/ads/server/ads.json"));
        server.server.setExecutor(answer -> { });
        server.server.start();
        server.pointAdFetcher();
        OfferWallActivity activity = open();
        RecommendFragment tab = (RecommendFragment) activity.adapter.getFragmentAt(0);
        // At nine seconds the view is still loading (state 1); one more second crosses the
        // ten-second timeout into error state 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertEquals(1, tab.loadingView.getState());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, tab.loadingView.getState());
        assertEquals("Network error, tap to retry", text(tab.loadingView, ViewIds.duapps_ad_offer_wall_loading_tip_tv));
    }
}
