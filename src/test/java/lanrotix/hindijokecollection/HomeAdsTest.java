/*
 * Follows the home screen's two interstitials and the category list's one through main-looper
 * time. run() idles the looper for a given number of milliseconds so that posted loads and timed
 * shows take place. The tests check when an ad counts as loaded, when showing it clears that
 * state, and when the next one is loaded.
 */
package lanrotix.hindijokecollection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import java.time.Duration;

import lanrotix.hindijokecollection.Activity.Main2Activity;
import lanrotix.hindijokecollection.Activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The AdMob and Facebook interstitials of the home grid and of a category's list.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeAdsTest {
    /**
     * run(0) only runs tasks already due; larger values also advance the clock past delayed ones.
     */
    private static void run(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void oddTapShowsTheLoadedAdMobInterstitialAndItsCloseLoadsTheNext() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        run(0);
        assertEquals(home.getString(R.string.interstitial_full_screen), home.interstitial.a_5.adUnitId);
        assertTrue(home.interstitial.a());
        ((GridView) home.findViewById(R.id.gridView)).performItemClick(null, 1, 1);
        assertFalse(home.interstitial.a());
        run(0);
        assertTrue(home.interstitial.a());
    }

    @Test
    public void facebookInterstitialsShowAfterAResumeUntilOneHasShownAndOnBackInTheList() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = controller.get();
        run(0);
        // run(0) lets the first load complete.
        assertTrue(home.facebookInterstitial.isAdLoaded());
        // Within four seconds the loaded ad has been shown, so it no longer counts as loaded.
        run(4000);
        assertFalse(home.facebookInterstitial.isAdLoaded());
        // Once one has shown, a resume loads another but no longer shows it.
        controller.pause().resume();
        run(5000);
        // Five seconds after the resume the new ad is still loaded, which is how the test sees
        // that it was not shown.
        assertTrue(home.facebookInterstitial.isAdLoaded());

        // The list for category 3 loads its own ad on setup; back shows that ad, which is then no
        // longer loaded, and finishes the list.
        Main2Activity list = Robolectric.buildActivity(Main2Activity.class,
                new Intent().putExtra("positionn", 3)).setup().get();
        run(0);
        assertTrue(list.interstitialAd.isAdLoaded());
        list.onBackPressed();
        assertFalse(list.interstitialAd.isAdLoaded());
        assertTrue(list.isFinishing());
    }
}
