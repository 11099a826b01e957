/*
 * Resets the ad SDK's singletons before each test, then calls the application's onCreate or the
 * SDK's init directly and inspects what the SDK recorded. The first test expects the bundled JSON
 * to register 169093 as a native placement and 169094 as an eternal one, along with a
 * package-added receiver. The second expects an empty JSON string to be logged under the SDK's tag
 * while the SDK still reports started with no native placements.
 */
package lanrotix.hindijokecollection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.ads.AdSdkManager;
import app.ads.CacheRegistry;

import com.duapps.ad.base.PackageAddReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The app's start hands assets/json.txt to the ad SDK and starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class MobulaApplicationTest {
    /**
     * The cast only works if Robolectric created MobulaApplication; its onCreate has already run
     * once, so the first test calls it again after the reset.
     */
    private final MobulaApplication app = (MobulaApplication) RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The SDK as a fresh process has it: not started, no placements.
        AdSdkManager.instance = null;
        CacheRegistry.instance = null;
    }

    @Test
    public void appStartStartsTheSdkWithTheJsonPlacements() {
        app.onCreate();
        assertTrue(AdSdkManager.getInstance().started);
        CacheRegistry registry = CacheRegistry.getInstance(app);
        assertTrue(registry.nativePlaces.contains(169093));
        // eternalPlaces is keyed by placement id, and indexOfKey returns a negative value for a
        // missing key, so a result of 0 or more means 169094 is present.
        assertTrue(registry.eternalPlaces.indexOfKey(169094) >= 0);
        // Passes if any receiver registered for ACTION_PACKAGE_ADDED is a PackageAddReceiver.
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_PACKAGE_ADDED))
                .stream().anyMatch(PackageAddReceiver.class::isInstance));
    }

    @Test
    public void anEmptyJsonIsLoggedAndTheSdkStillStarts() {
        // Calling init with an empty string skips onCreate's JSON and reaches the empty case
        // directly.
        AdSdkManager.getInstance().init(app, "");
        assertTrue(AdSdkManager.getInstance().started);
        assertEquals(0, CacheRegistry.getInstance(app).nativePlaces.size());
        assertTrue(ShadowLog.getLogsForTag(AdSdkManager.TAG).stream()
                .anyMatch(log -> log.msg.contains("json.txt is missing or empty")));
    }
}
