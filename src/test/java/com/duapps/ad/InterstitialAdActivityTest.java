/*
 * Drives InterstitialAdActivity under Robolectric three times in a row. Each time, show caches a
 * fresh native ad for placement 5 in ScreenAdCache and builds the activity with type,
 * call-to-action area and orientation extras. A local broadcast receiver, registered first,
 * collects placement 5's present, clicked and dismissed actions with each ad's id. The final list
 * check fixes their exact order across all three shows. A last intent names placement 6, for which
 * nothing was cached.
 */
package com.duapps.ad;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.*;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.ads.*;
import app.ads.InterstitialAdManager.AdType;
import app.ads.InterstitialAdManager.Orientation;

import java.util.*;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The native interstitial started as InterstitialAdManager starts it (ad in ScreenAdCache under the
 * pid): layout for type and orientation, call-to-action click, close button, back key; no ad.
 */
@RunWith(RobolectricTestRunner.class)
public class InterstitialAdActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> heard = new ArrayList<>();

    @Test
    public void nativeAdShowsInItsLayoutClicksThroughAndCloses() throws Exception {
        // Action strings are made per placement through actionFor, so only placement 5's
        // broadcasts reach this receiver.
        IntentFilter filter = new IntentFilter(InterstitialAction.INTERSTITIAL_AD_PRESENT.actionFor(5));
        filter.addAction(InterstitialAction.INTERSTITIAL_AD_DISMISSED.actionFor(5));
        filter.addAction(InterstitialAction.INTERSTITIAL_AD_CLICKED.actionFor(5));
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Drops the first 27 characters of the action and appends the adid extra, giving
                // entries such as "present:5 1" as the final assertion expects.
                heard.add(intent.getAction().substring(27) + " " + intent.getStringExtra("adid"));
            }
        }, filter);

        ActivityController<InterstitialAdActivity> shown = show(1, AdType.NORMAL, Orientation.PORTRAIT);
        InterstitialAdActivity first = shown.get();
        LinearLayout content = first.findViewById(ViewIds.content_layout);
        assertEquals(LinearLayout.VERTICAL, content.getOrientation());
        // A portrait ad of the normal type gets a fixed positive width. The landscape screen type
        // below instead fills its parent, since -1 is MATCH_PARENT.
        assertTrue(content.getLayoutParams().width > 0);
        assertEquals("Game 1", ((TextView) first.findViewById(ViewIds.title)).getText().toString());
        assertEquals("Play 1", ((TextView) first.findViewById(ViewIds.btn)).getText().toString());
        // Clicking the call-to-action is expected to start a view of the ad's url and finish the
        // screen. Idling the main looper lets the queued broadcast arrive.
        first.findViewById(ViewIds.btn).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("https://play.google.com/store/apps/details?id=x.game1",
                shadowOf(app).getNextStartedActivity().getDataString());
        assertTrue(first.isFinishing());
        shown.destroy();

        shown = show(2, AdType.SCREEN, Orientation.LANDSCAPE);
        content = shown.get().findViewById(ViewIds.content_layout);
        assertEquals(LinearLayout.HORIZONTAL, content.getOrientation());
        assertEquals(-1, content.getLayoutParams().width);
        shown.get().findViewById(ViewIds.close).performClick();
        assertTrue(shown.get().isFinishing());
        shown.destroy();

        // A null orientation is accepted too; this time the back key alone closes the screen.
        InterstitialAdActivity third = show(3, AdType.NORMAL, null).get();
        third.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(third.isFinishing());
        ShadowLooper.idleMainLooper();
        // Each show broadcasts present before dismissed, and only the first, which was clicked,
        // has a clicked action between them.
        assertEquals("[present:5 1, clicked:5 1, dismissed:5 1, present:5 2, dismissed:5 2, present:5 3, dismissed:5 3]",
                heard.toString());

        Intent noAd = new Intent(app, InterstitialAdActivity.class).putExtra("pid", 6);
        // With no ad cached for placement 6, create alone must finish the activity.
        assertTrue(Robolectric.buildActivity(InterstitialAdActivity.class, noAd).create().get().isFinishing());
    }

    private ActivityController<InterstitialAdActivity> show(int n, AdType type, Orientation orientation)
            throws Exception {
        JSONObject item = new JSONObject().put("id", n).put("title", "Game " + n).put("cta", "Play " + n)
                .put("url", "https://play.google.com/store/apps/details?id=x.game" + n);
        // The ad is cached under the same placement 5 that the intent's pid extra names, and its
        // item carries the id n that the broadcasts report.
        ScreenAdCache.getInstance().putAd(5, new AdController(app, new AdConfig("k", 5, "p", "log", item, 0), null, "p"));
        Intent intent = new Intent(app, InterstitialAdActivity.class).putExtra("pid", 5).putExtra("type", type)
                .putExtra("CTAArea", InterstitialAdManager.CtaArea.DEFAULT).putExtra("orientation", orientation);
        return Robolectric.buildActivity(InterstitialAdActivity.class, intent).setup();
    }
}
