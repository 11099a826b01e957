/*
 * Runs the SDK's request, reporting and device-check code under Robolectric against a local HTTP
 * server that setUp starts before each test and tearDown stops after it. setUp points the static
 * AdRequest.baseUrl at that server. Some tests later repoint it at a second local server from
 * proxyPage, or at an invalid URL, so the order of those assignments inside a test matters.
 * Blocking calls go through offMainThread, and asynchronous results are polled with waitFor, which
 * keeps draining the main looper so callbacks posted there can run. Tests read the shared
 * EventLogger instance and the app's preferences to see what the code reported or stored.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Build;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import app.ads.server.AdServer;
import app.ads.stats.EventLogger;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * The SDK's requests against the ad server stand-in, its reports and its device checks.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestsTest {
    private Context context;
    private AdServer server;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        server = AdServer.start();
        // The base URL is static and outlives a test, so it is reassigned here before each one,
        // replacing whatever a previous test left in it.
        AdRequest.baseUrl = server.baseUrl() + "/adunion/slot/getDlAd?";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Runs work on a new thread and blocks the test thread until it finishes, returning its
     * result. An exception thrown by work comes out of task.get() wrapped in an
     * ExecutionException. This is used for calls that refuse the main thread, such as the
     * advertising-id lookup.
     */
    private static <T> T offMainThread(Callable<T> work) throws Exception {
        FutureTask<T> task = new FutureTask<>(work);
        new Thread(task).start();
        return task.get();
    }

    /**
     * Polls done for up to 10 s, idling the main looper between checks so results posted there are
     * delivered. It then asserts done once more, so a timeout fails the test instead of returning
     * quietly.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.call());
    }

    /** A proxy's HTML page in place of the server's JSON, answered with the status its path starts with. */
    static HttpServer proxyPage() throws Exception {
        // Port 0 lets the system choose a free port, which callers read back through
        // getAddress().getPort().
        HttpServer proxy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        byte[] page = "<html><body>Service Unavailable</body></html>".getBytes();
        proxy.createContext("/", exchange -> {
            // The status comes from the path after its leading slash, so a base URL ending in
            // "/503?" makes every request answer 503. A path that is not a number makes parseInt
            // throw inside the handler.
            exchange.sendResponseHeaders(Integer.parseInt(exchange.getRequestURI().getPath().substring(1)), page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        proxy.start();
        return proxy;
    }

    /**
     * Returns the value of the first parameter with that name, or null when none has it, which
     * lets a test assert that a parameter is absent.
     */
    private static String value(List<Param> params, String name) {
        for (Param param : params) {
            if (param.name.equals(name)) {
                return param.value;
            }
        }
        return null;
    }

    @Test
    public void requestParamsCarryDeviceAppAndKeyOnlyWhenSecure() throws Exception {
        // The id is saved first so the built lists carry it. The same list is built with the
        // secure flag on and off to compare which keys each one has.
        AdConfig2.saveAdvertisingId(context, "gaid-1");
        List<Param> secure = offMainThread(() -> RequestParams.build(context, "src", true));
        List<Param> plain = offMainThread(() -> RequestParams.build(context, "src", false));
        assertEquals("lanrotix.hindijokecollection", value(secure, "pkg"));
        assertEquals("src", value(secure, "ls"));
        // The advertising id goes out base64-encoded behind a fixed prefix.
        assertEquals("RSB_" + CommonUtils.base64Encode("gaid-1"), value(secure, "goid"));
        assertEquals("lanrotix-hindijokes", value(secure, "pk"));
        // Only the build with the secure flag on carries pk.
        assertNull(value(plain, "pk"));

        // ParamsSaveTask writes the parameters as a JSON array into the "video_pref_def"
        // preferences. Only the entry count is compared with the secure list.
        offMainThread(() -> {
            new ParamsSaveTask(context).run();
            return null;
        });
        JSONArray saved = new JSONArray(context.getSharedPreferences("video_pref_def", 0)
                .getString("key_vsdk_params", "[]"));
        assertEquals(secure.size(), saved.length());
    }

    @Test
    public void advertisingIdRefusesMainThreadAndFailsWithoutTheDeviceService() throws Exception {
        // On the test thread, which Robolectric treats as the main thread, the lookup must throw
        // IllegalStateException. Reaching the next line means it returned, and that fails the
        // test.
        try {
            AdvertisingIdHelper.getAdvertisingId(context);
            throw new AssertionError("main thread accepted");
        } catch (IllegalStateException expected) {
            // refused
        }
        // With no id service on the device and nothing stored, the lookup off the main thread
        // returns null. Once an id is stored, that id is returned instead.
        assertNull(offMainThread(() -> AdvertisingIdHelper.getAdvertisingId(context)));
        AdConfig2.saveAdvertisingId(context, "stored");
        assertEquals("stored", offMainThread(() -> AdvertisingIdHelper.getAdvertisingId(context)));
    }

    @Test
    public void passwordLookupAnswersThePasswordOrItsErrorCode() throws Exception {
        // Three lookups share one AdRequest, each with its own handler. The server is expected to
        // answer the first package with a password and the other two with distinct error codes.
        AdRequest request = new AdRequest(context);
        List<PasswordRequestHandler> handlers = new ArrayList<>();
        for (String pkg : new String[]{"com.example.locked", "com.example.none", "com.example.broken"}) {
            PasswordRequestHandler handler = new PasswordRequestHandler(AdLoader.getInstance(context));
            request.requestPassword(pkg, "typed", handler);
            handlers.add(handler);
        }
        // The three answers arrive asynchronously, so the wait covers all of them before any is
        // checked.
        waitFor(() -> handlers.get(0).password != null && handlers.get(1).errorCode != 0
                && handlers.get(2).errorCode != 0);
        assertEquals("s3cret", handlers.get(0).password);
        assertEquals(-2, handlers.get(1).errorCode);
        assertEquals(-3, handlers.get(2).errorCode);

        HttpServer proxy = proxyPage();
        // The HTML page is served with status 200. This checks that a body that is not the
        // expected JSON still ends in error code -101 rather than a password.
        AdRequest.baseUrl = "http://127.0.0.1:" + proxy.getAddress().getPort() + "/200?";
        PasswordRequestHandler html = new PasswordRequestHandler(AdLoader.getInstance(context));
        request.requestPassword("com.example.locked", "typed", html);
        waitFor(() -> html.errorCode != 0);
        // The second server is stopped before the assertion runs, so it is gone even when the
        // assertion fails.
        proxy.stop(0);
        assertEquals(-101, html.errorCode);

        // A URL that cannot be parsed is expected to give -102 rather than the -101 of a bad body.
        AdRequest.baseUrl = "no url";
        PasswordRequestHandler bad = new PasswordRequestHandler(AdLoader.getInstance(context));
        request.requestPassword("com.example.locked", "typed", bad);
        waitFor(() -> bad.errorCode != 0);
        assertEquals(-102, bad.errorCode);
    }

    @Test
    public void configRequestsStoreWhatTheyGetAndClearOnFailure() throws Exception {
        // Records the current last-request time so the test can later show that a failed config
        // request leaves it unchanged.
        AdConfig2.saveLastTime(context);
        long initTime = AdConfig2.getLastTime(context);
        AdRequest request = new AdRequest(context);
        offMainThread(() -> {
            request.requestConfig();
            request.requestCache();
            return null;
        });
        // Waits until a config is stored for placement 169093 and the cache timeout reads 1800000
        // ms (30 minutes), the value the server's answer is expected to set.
        waitFor(() -> AdUtils.getConfigJson(context, 169093) != null
                && AdConfig2.getCacheTimeout(context) == 1800000L);
        assertTrue(AdUtils.getConfigJson(context, 169093).contains("dlh"));

        // A proxy's 503 page is reported with its status, and the configs stay.
        HttpServer proxy = proxyPage();
        AdRequest.baseUrl = "http://127.0.0.1:" + proxy.getAddress().getPort() + "/503?";
        EventLogger.init(context);
        EventLogger logger = EventLogger.instance;
        // The current event count marks where this part's events begin, so the search below skips
        // everything logged earlier.
        int logged = logger.events.size();
        // Each event's second element holds its JSON. This returns the first newer event that
        // reports key "config" with v0 503, or null until such an event is logged. The read is
        // synchronized on the logger.
        Callable<String> report = () -> {
            synchronized (logger) {
                return logger.events.stream().skip(logged).map(event -> event[1])
                        .filter(json -> json.startsWith("{\"key\":\"config\",\"v0\":503,")).findFirst().orElse(null);
            }
        };
        offMainThread(() -> {
            request.requestConfig();
            return null;
        });
        waitFor(() -> report.call() != null);
        proxy.stop(0);
        // A 503 answer is only reported; the stored config is still present afterwards.
        assertTrue(AdUtils.getConfigJson(context, 169093) != null);

        // A failed request clears the configs alone.
        server.stop();
        offMainThread(() -> {
            request.requestConfig();
            return null;
        });
        waitFor(() -> AdUtils.getConfigJson(context, 169093) == null);
        assertEquals(1800000L, AdConfig2.getCacheTimeout(context));
        assertEquals(initTime, AdConfig2.getLastTime(context));
    }

    @Test
    public void sdkStartReportsInitOnceIn12Hours() throws Exception {
        // init makes sure the shared logger exists. One reportInit call must add exactly one
        // event, and its JSON must name the init key.
        EventLogger.init(context);
        int logged = EventLogger.instance.events.size();
        AdStats.reportInit(context, 169093);
        assertEquals(logged + 1, EventLogger.instance.events.size());
        assertTrue(EventLogger.instance.events.get(logged)[1].contains("\"key\":\"init\""));
        // MobulaApplication started the SDK, so a second init sends no second report.
        AdConfig2.saveLastTime(context);
        AdSdkManager.getInstance().init(context, "{\"native\":[{\"pid\":169093}]}");
        assertEquals(logged + 1, EventLogger.instance.events.size());
    }

    @Test
    public void deviceChecksTellAnEmulatorFromADevice() {
        // Root detection is switched off in preferences, so the outcome rests on the Build fields
        // set below.
        AdConfig2.prefs(context).edit().putBoolean("detect_root", false).apply();
        String[][] device = {{"BOARD", "kalama"}, {"BRAND", "samsung"}, {"DEVICE", "dm3q"},
                {"MODEL", "SM-S918B"}, {"PRODUCT", "dm3qxxx"}, {"HARDWARE", "qcom"}};
        for (String[] field : device) {
            // Build's static fields are overwritten through reflection with a phone's values;
            // otherwise Robolectric's defaults would be used.
            ReflectionHelpers.setStaticField(Build.class, field[0], field[1]);
        }
        EmulatorDetector detector = new EmulatorDetector(context);
        assertTrue(detector.checkEnvironment("169093", 1));

        // Changing only HARDWARE to the emulator's hardware name is expected to flip the result to
        // false and set detectionMode to 5.
        ReflectionHelpers.setStaticField(Build.class, "HARDWARE", "goldfish");
        assertFalse(detector.checkEnvironment("169093", 1));
        assertEquals(5, detector.detectionMode);
    }
}
