package com.duapps.ad.offerwall.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import app.ads.RecommendFragment;
import app.ads.ViewIds;
import app.ads.server.AdServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OfferWallActivityTest {
    private AdServer server;
    private Application context;

    @Before
    public void setUp() throws Exception {
        server = AdServer.start();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private OfferWallActivity open() {
        OfferWallActivity.start(context, 169094);
        Intent intent = shadowOf(context).getNextStartedActivity();
        return Robolectric.buildActivity(OfferWallActivity.class, intent).setup().get();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void openingShowsThreeTabsAndTheVisibleTabLoadsPageOneWithoutInstalledApps() throws Exception {
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.cards";
        shadowOf(context.getPackageManager()).installPackage(installed);
        OfferWallActivity activity = open();
        assertEquals(3, activity.tabs.getChildCount());
        assertEquals("Recommend", ((TextView) activity.tabs.getChildAt(0)).getText().toString());
        RecommendFragment tab = (RecommendFragment) activity.adapter.getFragmentAt(0);
        assertEquals(1, tab.loadingView.getState());
        waitFor(() -> tab.loadingView.getState() == 0);
        assertEquals(View.VISIBLE, tab.listView.getVisibility());
        ViewGroup topic = tab.headerLayout.getTopic();
        assertEquals("Chess Master", ((TextView) topic.findViewById(ViewIds.item1_tv)).getText().toString());
        assertEquals("Home Recipes", ((TextView) topic.findViewById(ViewIds.item2_tv)).getText().toString());
        assertEquals(3, tab.headerLayout.getTopic().offers.size());
    }
}
