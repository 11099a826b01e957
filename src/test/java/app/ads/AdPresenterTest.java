package app.ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import app.ads.core.model.AdDetails;
import app.ads.server.AdServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdPresenterTest {
    static final int PID = 169093;
    AdServer server;
    Context context = RuntimeEnvironment.getApplication();
    final List<Object> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        ShadowLog.stream = System.out;
        server = AdServer.start();
        ItemFactory.instance = null;
        PlacementConfigCache.instance = null;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    AdPresenter presenter(String config) {
        AdConfig2.prefs(context).edit().putString("config_" + PID, config).commit();
        AdPresenter p = new AdPresenter(context, PID, null, 1, false, "native");
        p.setAdListener(new AdLoadListener() {
            public void onAdReady(AdPresenter c) { events.add(c.getAd()); }
            public void onAdError(AdPresenter c, AdContent s) { events.add(s); }
            public void onAdClicked(AdPresenter c) { events.add("click"); }
        });
        return p;
    }

    Object next(AdPresenter p) throws InterruptedException {
        int n = events.size();
        p.show();
        long deadline = System.currentTimeMillis() + 8000;
        while (events.size() == n && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return events.size() > n ? events.get(n) : null;
    }

    @Test
    public void downloadSourceServesAdsInTurn() throws Exception {
        AdPresenter p = presenter("{\"networks\":[\"download\"],\"timeouts\":{\"download\":3000}}");
        AdDetails first = (AdDetails) next(p);
        assertEquals("9301", first.getId());
        assertEquals("9302", ((AdDetails) next(p)).getId());
    }
}
