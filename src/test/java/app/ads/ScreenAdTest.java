package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.duapps.ad.InterstitialAdActivity;
import com.duapps.ad.interstitial.html.HtmlActivity;
import com.duapps.ad.mraid.interstitial.MraidActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.ads.server.AdServer;
import app.listeners.AdFailureHandler;
import lanrotix.hindijokecollection.Activity.Main2Activity;
import lanrotix.hindijokecollection.Activity.MainActivity;
import lanrotix.hindijokecollection.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/**
 * The screen ad of the home grid's even taps, from the tap through the ad server stand-in to the
 * ad's own screen and back to MainActivity's callback.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenAdTest {
    private AdServer server;
    private MainActivity home;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The device has no advertising id service; the requests go out without the id.
        shadowOf(RuntimeEnvironment.getApplication())
                .declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        server = AdServer.start();
        // One source, so the server's ads come in the file's order.
        AdConfig2.prefs(RuntimeEnvironment.getApplication()).edit().putString("config_169093",
                "{\"networks\":[\"download\"],\"timeouts\":{\"download\":2000}}").apply();
        // Each test's placement queue is made anew, for this test's application.
        ItemFactory.instance = null;
        PlacementConfigCache.instance = null;
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Taps a grid cell and runs the app until an ad screen starts (returned), the callback hears
     * of the load or of a dismissal, or 5 s pass.
     */
    private Intent tap(int position) throws InterruptedException {
        int before = events.size();
        GridView grid = home.findViewById(R.id.gridView);
        grid.performItemClick(null, position, position);
        // From here on the callback also records what reaches it.
        home.screenAd.callback = new AdFailureHandler(home) {
            @Override
            public void onAdFail(int errorCode) {
                events.add("failed");
                super.onAdFail(errorCode);
            }

            @Override
            public void onAdPresent() {
                events.add("present");
            }

            @Override
            public void onAdDismissed() {
                events.add("dismissed");
            }

            @Override
            public void onClicked() {
                events.add("clicked");
            }
        };
        long deadline = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < deadline) {
            Intent started;
            while ((started = shadowOf(home).getNextStartedActivity()) != null) {
                if (!Main2Activity.class.getName().equals(started.getComponent().getClassName())) {
                    return started;
                }
            }
            List<String> heard = events.subList(before, events.size());
            if (heard.contains("failed") || heard.contains("dismissed")) {
                return null;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        return null;
    }

    @Test
    public void evenTapOpensTheServersAdAndItsDismissalReachesTheCallback() throws Exception {
        Intent intent = tap(0);
        assertEquals(InterstitialAdActivity.class.getName(), intent.getComponent().getClassName());
        InterstitialAdActivity screen = Robolectric.buildActivity(InterstitialAdActivity.class, intent).setup().get();
        assertEquals("Puzzle Island", ((TextView) screen.findViewById(ViewIds.title)).getText().toString());
        screen.findViewById(ViewIds.btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        assertEquals(List.of("present", "clicked", "dismissed"), events);
    }

    /** Robolectric's WebView, finishing each page it loads as a device's WebView does. */
    @Implements(WebView.class)
    public static class LoadingWebView extends ShadowWebView {
        @Override
        @Implementation
        protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding,
                String historyUrl) {
            performSuccessfulPageLoadClientCallbacks();
            super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        }
    }

    @Test
    @Config(shadows = LoadingWebView.class)
    public void laterEvenTapsOpenTheScreenOfEachAdFormat() throws Exception {
        tap(0);
        // The server's second ad is HTML (format 45).
        Intent html = tap(2);
        assertEquals(HtmlActivity.class.getName(), html.getComponent().getClassName());
        Robolectric.buildActivity(HtmlActivity.class, html).setup().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        // The third and last is MRAID (format 44): prepared on the tap, it opens once its page
        // has loaded off screen.
        Intent mraid = tap(4);
        assertEquals(MraidActivity.class.getName(), mraid.getComponent().getClassName());
        assertTrue(mraid.getStringExtra("Html-Response-Body").contains("Sky Weather"));
        Robolectric.buildActivity(MraidActivity.class, mraid).setup().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("present", "dismissed", "present", "dismissed"), events);
    }

    @Test
    public void facebookInterstitialOfThePoolShowsAndItsDismissalReachesTheCallback() throws Exception {
        AdConfig2.prefs(RuntimeEnvironment.getApplication()).edit().putString("config_169093",
                "{\"networks\":[\"facebook\"],\"timeouts\":{\"facebook\":2000}}").apply();
        PlacementConfigCache.instance = null;
        CacheRegistry.getInstance(home).persistentPlaces.put(169093, List.of("fb-screen"));
        assertEquals(null, tap(0));
        assertEquals(List.of("present", "dismissed"), events);
    }

    @Test
    public void aLoadThatFindsNoAdEndsInTheFailureHandler() throws Exception {
        server.stop();
        File empty = File.createTempFile("ads", ".json");
        empty.deleteOnExit();
        Files.write(empty.toPath(), "{\"pk\":\"pk-local\",\"slots\":{}}".getBytes());
        server = new AdServer(empty);
        server.server.start();
        server.pointAdFetcher();
        assertEquals(null, tap(0));
        assertEquals(List.of("failed"), events);
    }
}
