/*
 * Tests install tracking with a local AdServer and the SDK initialized from the json.txt asset.
 * Ads reach the DuAdCacheProvider tables through AdCacheWriter or the offer wall and are read back
 * with packages(zone). install() adds a launchable package and broadcasts ACTION_PACKAGE_ADDED.
 * EventLogger's in-memory events and the shadow's started activities show what the tracker did.
 * setUp clears the ad singletons and restarts the SDK whenever it was started under another test's
 * application.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import com.duapps.ad.offerwall.ui.OfferWallActivity;
import com.duapps.ad.stats.DuAdCacheProvider;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import app.ads.server.AdServer;
import app.ads.stats.EventLogger;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The ad cache provider that keeps the served ads, and the install tracking that reads it: an app
 * an ad brought in is reported and started, a package no ad brought asks the server for an ad.
 */
@RunWith(RobolectricTestRunner.class)
public class InstallTrackingTest {
    private Application context;
    private AdServer server;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // bindService for the advertising-id action returns false here, so no connection to a
        // missing service is attempted.
        shadowOf(context).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        server = AdServer.start();
        // Cleared so that no ad state from an earlier test's application survives.
        AdStore.instance = null;
        AdLoader.instance = null;
        // The SDK starts once per process; under an earlier test's application it has to start again.
        if (AdSdkManager.getContext(AdSdkManager.getInstance()) != context) {
            AdSdkManager.instance = null;
            DownloadTracker.instance = null;
            // The \A delimiter makes next() return the whole asset as one token, the SDK's full
            // config.
            AdSdkManager.getInstance().init(context,
                    new Scanner(context.getAssets().open("json.txt")).useDelimiter("\\A").next());
        }
        EventLogger.init(context);
        // Cleared so that events() sees only this test's events.
        EventLogger.instance.events.clear();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Sleeps before each idle so background threads can post work for it to run; the final
     * assertion makes a 10 s timeout fail the test.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The packages of a zone's rows. */
    private List<String> packages(int zone) {
        List<String> found = new ArrayList<>();
        // Sorted by pkgName, so the results compare directly with alphabetical expected lists.
        try (Cursor cursor = context.getContentResolver().query(DuAdCacheProvider.tableUri(context, zone),
                new String[]{"pkgName"}, null, null, "pkgName")) {
            while (cursor.moveToNext()) {
                found.add(cursor.getString(0));
            }
        }
        return found;
    }

    private List<String> events(String key) {
        List<String> found = new ArrayList<>();
        for (String[] event : new ArrayList<>(EventLogger.instance.events)) {
            // Matches on the raw JSON text "key":"<key>" in the event's second field; iterating a
            // copy keeps events added meanwhile from disturbing the loop.
            if (event[1].contains("\"key\":\"" + key + "\"")) {
                found.add(event[1]);
            }
        }
        return found;
    }

    private static AdConfig ad(int id, String pkg, int cacheMode) throws Exception {
        // cacheMode 1 marks an ad the writer stores, and 0 one it leaves out, as the last test
        // checks.
        return new AdConfig("k", 1, "native", "", new JSONObject().put("id", id).put("pkg", pkg)
                .put("cacheMode", cacheMode), System.currentTimeMillis());
    }

    /** Installs an app with a launcher activity, as the system announces it. */
    private void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(context.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // A MAIN/LAUNCHER filter gives the package a launch intent, so the tracker has something
        // to start.
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(main, launcher);
        // Imitates the system's broadcast with a package: data uri; the idle then runs the
        // receiver.
        context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<String> startedPackages() {
        List<String> started = new ArrayList<>();
        // Drains every started activity; an intent without a component falls back to its package.
        for (Intent intent; (intent = shadowOf(context).getNextStartedActivity()) != null; ) {
            started.add(intent.getComponent() == null ? intent.getPackage()
                    : intent.getComponent().getPackageName());
        }
        return started;
    }

    @Test
    public void theOfferWallsServedAdsGoIntoTheProviderAndItsDownloadAdIsTracked() throws Exception {
        OfferWallActivity.start(context, 169094);
        Robolectric.buildActivity(OfferWallActivity.class, shadowOf(context).getNextStartedActivity()).setup();
        // The offer wall's served list lands in zone 5 as four rows, listed here sorted by
        // package.
        waitFor(() -> packages(5).size() == 4);
        assertEquals(Arrays.asList("com.example.cards", "com.example.chess", "com.example.music",
                "com.example.recipes"), packages(5));
        // One dlc event carrying id 9411 shows that the offer wall's download ad was tracked.
        waitFor(() -> events("dlc").size() == 1);
        assertTrue(events("dlc").get(0).contains("\"id\":9411"));
    }

    @Test
    public void installedAdAppsAreReportedAndStartedAndAnotherPackageAsksForAnAd() throws Exception {
        // Two cacheMode 1 ads are written straight to the provider; the write finishes
        // asynchronously, hence the wait.
        AdCacheWriter.write(context, Arrays.asList(ad(1, "com.example.puzzle", 1), ad(2, "com.example.notes", 1)));
        waitFor(() -> packages(5).size() == 2);

        install("com.example.puzzle");
        install("com.example.notes");
        // Both installs are reported at once with thista and thi events, but nothing starts until
        // 3 s of looper time have passed.
        assertEquals(2, events("thista").size());
        assertEquals(2, events("thi").size());
        assertTrue(startedPackages().isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        List<String> started = startedPackages();
        Collections.sort(started);
        assertEquals(Arrays.asList("com.example.notes", "com.example.puzzle"), started);

        // A package no cached ad brought in leads to a server request, whose ad lands in zone 2,
        // and nothing is started for it.
        install("com.example.stranger");
        waitFor(() -> packages(2).contains("com.example.stranger"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(startedPackages().isEmpty());
    }

    @Test
    public void aWriteDropsRowsOlderThanTheCacheTimeoutAndStoresOnlyCacheableAds()
            throws Exception {
        long now = System.currentTimeMillis();
        // Rows 3600001 ms and 1800000 ms old: the first is one millisecond past an hour and is
        // dropped by the next write, while the half-hour row stays.
        for (Object[] row : new Object[][]{{"com.example.old", now - 3600001}, {"com.example.recent", now - 1800000}}) {
            ContentValues values = new ContentValues();
            values.put("pkgName", (String) row[0]);
            values.put("data", "{}");
            values.put("ctime", (Long) row[1]);
            context.getContentResolver().insert(DuAdCacheProvider.tableUri(context, 5), values);
        }
        // Only ad 3, with cacheMode 1, is stored; ad 4, with cacheMode 0, is not, so zone 5 ends
        // as new plus recent.
        AdCacheWriter.write(context, Arrays.asList(ad(3, "com.example.new", 1), ad(4, "com.example.live", 0)));
        waitFor(() -> packages(5).equals(Arrays.asList("com.example.new", "com.example.recent")));
    }
}
