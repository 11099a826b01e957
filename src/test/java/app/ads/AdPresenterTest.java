/*
 * Runs native and interstitial placements end to end through AdPresenter against a local AdServer,
 * with one waterfall configuration per test. presenter() stores the placement's networks and
 * per-network timeouts in AdConfig2's preferences before it builds the presenter; its listener
 * appends each ready ad, error or click to events. next() shows the ad and pumps the main looper
 * until a new event arrives or ten seconds pass. setUp and tearDown clear the ItemFactory,
 * PlacementConfigCache and CacheRegistry singletons, so each test reads only the placements it
 * seeds.
 */
package app.ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import app.ads.core.model.AdDetails;
import app.ads.server.AdServer;

import com.duapps.ad.stats.DuAdCacheProvider;
import com.facebook.ads.InterstitialAd;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A native placement through the SDK's public AdPresenter: each source kind of the waterfall
 * serves its ads in turn through its stand-in, and failures end in onAdError.
 */
@RunWith(RobolectricTestRunner.class)
public class AdPresenterTest {
    /**
     * Three placements: PID has two Facebook ids and an AdMob unit, EMPTY_PID's sources find
     * nothing, and SIX_PID's server list is longer than a source keeps.
     */
    static final int PID = 169093, EMPTY_PID = 169095, SIX_PID = 169096;
    final Context context = RuntimeEnvironment.getApplication();
    /**
     * Filled by the listener during next()'s looper runs; next() reads events.get(n), the first
     * entry added after the call began.
     */
    final List<Object> events = new ArrayList<>();
    AdServer server;

    @Before
    public void setUp() throws Exception {
        server = AdServer.start();
        ItemFactory.instance = null;
        PlacementConfigCache.instance = null;
        CacheRegistry registry = CacheRegistry.getInstance(context);
        // persistentPlaces gives each placement its Facebook placement ids; PID's two ids are why
        // Facebook ads come back prefixed fb-a_ and then fb-b_.
        registry.persistentPlaces.put(PID, Arrays.asList("fb-a", "fb-b"));
        registry.persistentPlaces.put(EMPTY_PID, Arrays.asList("fb-c"));
        registry.persistentPlaces.put(SIX_PID, Arrays.asList("fb-d"));
        registry.nativePlaces.addAll(Arrays.asList(EMPTY_PID, SIX_PID));
        // Only PID gets an AdMob unit, which the admob test relies on.
        registry.admobIds.put(PID, "admob-unit");
    }

    @After
    public void tearDown() {
        server.stop();
        // Later tests start from the app's own placements and configs.
        CacheRegistry.instance = null;
        ItemFactory.instance = null;
        PlacementConfigCache.instance = null;
    }

    private AdPresenter presenter(int pid, String sid, String networks, long timeout) {
        // For networks "download,dlh" with timeout 3000, times becomes "download":3000,"dlh":3000,
        // and the stored value is
        // {"networks":["download","dlh"],"timeouts":{"download":3000,"dlh":3000}} under
        // config_<pid>.
        StringBuilder times = new StringBuilder();
        for (String key : networks.split(",")) {
            times.append(times.length() == 0 ? "" : ",").append('"').append(key).append("\":").append(timeout);
        }
        // commit writes synchronously, so the config is stored before the presenter below is
        // built.
        AdConfig2.prefs(context).edit().putString("config_" + pid, "{\"networks\":[\"" + networks.replace(",", "\",\"")
                + "\"],\"timeouts\":{" + times + "}}").commit();
        AdPresenter p = new AdPresenter(context, pid, null, 2, false, sid);
        p.setAdListener(new AdLoadListener() {
            public void onAdReady(AdPresenter c) { events.add(c.getAd()); }
            public void onAdError(AdPresenter c, AdContent s) { events.add(s); }
            public void onAdClicked(AdPresenter c) { events.add("click"); }
        });
        return p;
    }

    /** Shows (when p is set) and runs the main looper, moving the clock with real time, until the next event. */
    private Object next(AdPresenter p) throws InterruptedException {
        // Counts the events before showing so that only new ones count; if none arrives within 10
        // s it returns null, and the caller's assertion or cast then fails.
        int n = events.size();
        if (p != null) {
            p.show();
        }
        // Each round advances looper time by 10 ms and sleeps 10 ms of wall time, so both
        // scheduled delays and network threads make progress.
        for (long end = System.currentTimeMillis() + 10000; events.size() == n && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        return events.size() > n ? events.get(n) : null;
    }

    @Test
    public void downloadServesServerAdsInTurnAndReportsClicks() throws Exception {
        AdPresenter p = presenter(PID, "native", "download", 3000);
        // The first show gives Puzzle Island and the next one 9302, so shows go through the served
        // list in order.
        AdDetails ad = (AdDetails) next(p);
        assertEquals("Puzzle Island", ad.getTitle());
        assertEquals("9302", ((AdDetails) next(p)).getId());

        View view = new View(context);
        p.getAd().registerView(view);
        // A real click on a registered view reaches onAdClicked; next(null) only waits and does
        // not show again.
        view.performClick();
        assertEquals("click", next(null));

        // The served list went to the ad cache (cacheMode 1 ads by package) and the persisted set.
        assertTrue(AdPersist.getInstance(context).prefs.contains("9303"));
        // The provider rows appear asynchronously, so the query is retried for up to 2 s until the
        // row shows up.
        Cursor rows = null;
        for (long end = System.currentTimeMillis() + 2000; (rows == null || rows.getCount() == 0)
                && System.currentTimeMillis() < end; Thread.sleep(10)) {
            rows = context.getContentResolver().query(DuAdCacheProvider.tableUri(context, 5), null, "pkgName=?",
                    new String[]{"com.example.puzzle"}, null);
        }
        assertEquals(1, rows.getCount());
    }

    @Test
    public void highPriorityServerSourceServesAdsInTurn() throws Exception {
        AdPresenter p = presenter(PID, "native", "dlh", 3000);
        assertEquals("9301", ((AdDetails) next(p)).getId());
        assertEquals("9302", ((AdDetails) next(p)).getId());
    }

    @Test
    public void rtbSdkSourceServesAdsInTurn() throws Exception {
        AdPresenter p = presenter(PID, "native", "cpmb", 3000);
        assertEquals("9301", ((AdDetails) next(p)).getId());
        assertEquals("9302", ((AdDetails) next(p)).getId());
    }

    @Test
    public void rtbSourceServesAdsInTurn() throws Exception {
        AdPresenter p = presenter(PID, "native", "inmobi", 3000);
        assertEquals("9301", ((AdDetails) next(p)).getId());
        assertEquals("9302", ((AdDetails) next(p)).getId());
    }

    @Test
    public void facebookNativeAdsRotateThroughThePlacementIds() throws Exception {
        AdPresenter p = presenter(PID, "native", "facebook", 3000);
        // Before any show, the cache's first pool check (after the stored delay, 0) preloads ads.
        NativeAdCache cache = (NativeAdCache) p.loader.slots.get("facebook");
        for (long end = System.currentTimeMillis() + 2000; cache.getPriority() == 0 && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue(cache.getPriority() > 0);
        assertTrue(((AdDetails) next(p)).getId().startsWith("fb-a_"));
        assertTrue(((AdDetails) next(p)).getId().startsWith("fb-b_"));
    }

    @Test
    public void admobServesLoadedNativeAdsInTurn() throws Exception {
        AdPresenter p = presenter(PID, "native", "admob", 3000);
        assertTrue(((AdDetails) next(p)).getNativeAd() instanceof b.e.b.a.a.b.f);
        assertTrue(((AdDetails) next(p)).getNativeAd() instanceof b.e.b.a.a.b.f);
    }

    @Test
    public void interstitialPlacementServesFacebookInterstitials() throws Exception {
        AdPresenter p = presenter(PID, "interstitial", "facebook", 3000);
        AdDetails ad = (AdDetails) next(p);
        assertTrue(ad instanceof FacebookInterstitialAd);
        // registerView(null) shows the interstitial: afterwards it counts as shown and its
        // InterstitialAd is no longer loaded, yet the next show still receives a new interstitial.
        ad.registerView(null);
        assertTrue(ad.isShown());
        assertFalse(((InterstitialAd) ad.getNativeAd()).isAdLoaded());
        assertTrue(next(p) instanceof FacebookInterstitialAd);
    }

    @Test
    public void installedAndExpiredAdsAreSkipped() throws Exception {
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.puzzle";
        // With com.example.puzzle installed, its ad is skipped and the first show gives 9302.
        shadowOf(context.getPackageManager()).installPackage(installed);
        AdPresenter p = presenter(PID, "native", "download", 3000);
        assertEquals("9302", ((AdDetails) next(p)).getId());
        // The cached 9303 is made an hour old: it has expired, so the next show fetches the list again.
        ((NormalNativeCache) p.loader.slots.get("download")).cache.get(0).loadTime -= 3600 * 1000L;
        // The new fetch skips the installed package again, so 9302 comes back.
        assertEquals("9302", ((AdDetails) next(p)).getId());
    }

    @Test
    public void serverSourcesKeepFiveAdsOfALongerList() throws Exception {
        for (String networks : new String[]{"download", "dlh", "cpmb", "inmobi"}) {
            // The singletons are reset in each round so every source kind builds its own presenter
            // and config.
            ItemFactory.instance = null;
            PlacementConfigCache.instance = null;
            AdPresenter p = presenter(SIX_PID, "native", networks, 3000);
            List<String> ids = new ArrayList<>();
            for (int i = 0; i < 6; i++) {
                ids.add(((AdDetails) next(p)).getId());
            }
            // The sixth show finds the cache empty and fetches the list again.
            assertEquals(networks, Arrays.asList("9501", "9502", "9503", "9504", "9505", "9501"), ids);
        }
    }

    @Test
    public void sourceWhoseCachedAdsHaveAllExpiredGivesNone() throws Exception {
        for (String networks : new String[]{"download", "dlh", "cpmb", "inmobi"}) {
            ItemFactory.instance = null;
            PlacementConfigCache.instance = null;
            AdPresenter p = presenter(PID, "native", networks, 3000);
            assertEquals("9301", ((AdDetails) next(p)).getId());
            BaseAd<AdDetails> s = p.loader.slots.get(networks);
            // Each source kind keeps its ads in its own list: cache for the two native caches,
            // pendingAds for the two loaders.
            List<AdConfig> cached = s instanceof NormalNativeCache ? ((NormalNativeCache) s).cache
                    : s instanceof HighNativeCache ? ((HighNativeCache) s).cache
                    : s instanceof NativeAdLoader2 ? ((NativeAdLoader2) s).pendingAds : ((CachedAdLoader) s).pendingAds;
            for (AdConfig ad : cached) {
                // Moved an hour back, past expiry, so getAdObject returns null rather than a stale
                // ad.
                ad.loadTime -= 3600 * 1000L;
            }
            assertNull(networks, s.getAdObject());
        }
        ItemFactory.instance = null;
        PlacementConfigCache.instance = null;
        AdPresenter p = presenter(PID, "native", "admob", 3000);
        next(p);
        NativeAdLoader admob = (NativeAdLoader) p.loader.slots.get("admob");
        // AdMob keeps PendingAd entries with a timestamp instead of AdConfig.loadTime, and they
        // are aged the same way.
        for (PendingAd ad : admob.pendingAds) {
            ad.timestamp -= 3600 * 1000L;
        }
        assertNull(admob.getAdObject());
    }

    @Test
    public void serverSourceAskedToLoadOfflineFinishesWithNoNetwork() throws Exception {
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        ShadowConnectivityManager network = shadowOf(connectivity);
        for (String networks : new String[]{"download", "dlh", "cpmb", "inmobi"}) {
            // Restored each round because the previous round left the network null; the presenter
            // is always built online.
            network.setActiveNetworkInfo(online);
            ItemFactory.instance = null;
            PlacementConfigCache.instance = null;
            BaseAd<AdDetails> s = presenter(PID, "native", networks, 3000).loader.slots.get(networks);
            // The network is removed only after the source exists, so startLoad(true) itself must
            // find no network and still leave loaded set.
            network.setActiveNetworkInfo(null);
            s.startLoad(true);
            assertTrue(networks, s.loaded);
        }
    }

    @Test
    public void placementWhoseSourcesFindNothingEndsInAdError() throws Exception {
        AdPresenter p = presenter(EMPTY_PID, "native", "download,dlh,cpmb", 1000);
        // With 1000 ms timeouts for all three sources and none finding an ad, the error carries
        // AdContent.DEFAULT's code.
        assertEquals(AdContent.DEFAULT.code, ((AdContent) next(p)).code);
    }

    @Test
    public void offlinePlacementEndsInNoNetwork() throws Exception {
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // With no active network, the error is the NO_NETWORK instance itself, compared by
        // identity.
        assertSame(AdContent.NO_NETWORK, next(presenter(PID, "native", "download", 3000)));
    }

    @Test
    public void silentServerEndsInTimeoutAtTheDeadline() throws Exception {
        // A bound socket that never answers leaves the request hanging; with a 300 ms timeout the
        // presenter reports TIMEOUT in under 600 ms.
        try (ServerSocket silent = new ServerSocket(0)) {
            AdFetcher.nativeUrl = "http://127.0.0.1:" + silent.getLocalPort() + "/?";
            AdPresenter p = presenter(PID, "native", "download", 300);
            long start = SystemClock.elapsedRealtime();
            assertSame(AdContent.TIMEOUT, next(p));
            assertTrue(SystemClock.elapsedRealtime() - start < 600);
        }
    }

    @Test
    public void answerThatIsNotJsonEndsInTheSourcesErrorBeforeTheDeadline() throws Exception {
        HttpServer proxy = RequestsTest.proxyPage();
        // The proxy page at /200 answers with a body that is not JSON, so the download source
        // fails with ERROR_PARSE well before its 3000 ms timeout.
        AdFetcher.nativeUrl = "http://127.0.0.1:" + proxy.getAddress().getPort() + "/200?";
        Object event = next(presenter(PID, "native", "download", 3000));
        proxy.stop(0);
        assertEquals(AdContent.ERROR_PARSE.code, ((AdContent) event).code);
    }

    @Test
    public void laterSourceWaitsItsStartDelayUnlessEarlierOnesFinish() throws Exception {
        // The facebook ads are ready at once, but download is first in the waterfall.
        assertTrue(next(presenter(PID, "native", "download,facebook", 2000)) instanceof AdController);
        // An empty download finishes early, so facebook moves up and serves before its delay.
        long start = SystemClock.elapsedRealtime();
        assertTrue(next(presenter(EMPTY_PID, "native", "download,facebook", 2000)) instanceof FacebookNativeAd);
        // An elapsed time under 2000 ms shows that facebook's start delay was skipped.
        assertTrue(SystemClock.elapsedRealtime() - start < 2000);
    }
}
