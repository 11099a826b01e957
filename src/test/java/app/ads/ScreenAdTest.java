package app.ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import app.ads.server.AdServer;
import lanrotix.hindijokecollection.Activity.MainActivity;
import lanrotix.hindijokecollection.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ScreenAdTest {
    AdServer server;

    @Before
    public void setUp() throws Exception {
        ShadowLog.stream = System.out;
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        server = AdServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void evenTapShowsScreenAd() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.gridView);
        grid.performItemClick(null, 0, 0);
        Intent next = null;
        long deadline = System.currentTimeMillis() + 8000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Intent i;
        while ((i = shadowOf(activity).getNextStartedActivity()) != null) System.out.println("STARTED " + i);
        while ((i = shadowOf(activity.getApplication()).getNextStartedActivity()) != null) System.out.println("APP STARTED " + i);
    }
}
