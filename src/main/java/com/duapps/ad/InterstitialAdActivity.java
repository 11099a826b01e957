/*
 * Shows one cached native ad full screen and reports its life through local broadcasts keyed by
 * the placement id. onCreate gets the ad from ScreenAdCache and picks a layout from the type and
 * orientation extras. It then binds text and icon and registers the clickable views chosen by the
 * CTA area, and only then sends the present broadcast. dismiss and onDestroy share the dismissed
 * flag, so the dismissed broadcast goes out once, whichever of them runs first. Every path that
 * broadcasts needs ad, which is null only when onCreate finished early.
 */
package com.duapps.ad;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.ads.ActivityCallbackAdapter;
import app.ads.ScreenAdCache;
import app.ads.DismissClickListener;
import app.ads.ImageLoader;
import app.ads.InterstitialAction;
import app.ads.InterstitialAdManager;
import app.ads.Layouts;
import app.ads.ViewIds;
import app.ads.core.model.AdDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * Native interstitial: shows the ad that InterstitialAdManager put in ScreenAdCache under the
 * placement id, in the layout for its type and orientation. A click on the call to action goes to
 * the ad (AdController clicks through AdClickHandler) and closes the screen.
 */
public class InterstitialAdActivity extends Activity {
    public int pid;
    public AdDetails ad;
    public boolean dismissed;

    /**
     * Closes the screen once, sending the dismissed broadcast.
     */
    public static void dismiss(InterstitialAdActivity activity) {
        // The flag keeps a close-button tap followed by onDestroy from sending a second dismissed
        // broadcast.
        if (!activity.dismissed) {
            activity.dismissed = true;
            activity.broadcast(InterstitialAction.INTERSTITIAL_AD_DISMISSED);
        }
        activity.finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Intent intent = getIntent();
        pid = intent.getIntExtra("pid", 0);
        // With no ad for this pid, the screen finishes before any layout is set or any broadcast
        // is sent. ad stays null, and the back-key and onDestroy checks rely on that.
        ad = ScreenAdCache.getInstance().takeAd(pid);
        if (ad == null) {
            finish();
            return;
        }
        InterstitialAdManager.AdType type = (InterstitialAdManager.AdType) intent.getSerializableExtra("type");
        InterstitialAdManager.CtaArea ctaArea = (InterstitialAdManager.CtaArea) intent.getSerializableExtra("CTAArea");
        InterstitialAdManager.Orientation orientation = (InterstitialAdManager.Orientation) intent.getSerializableExtra("orientation");
        // Without an orientation the screen keeps the one the device is in.
        boolean landscape = orientation == InterstitialAdManager.Orientation.LANDSCAPE
                || (orientation != InterstitialAdManager.Orientation.PORTRAIT
                && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
        // For example, a null orientation extra on a device held sideways gives the landscape
        // layout, while PORTRAIT gives the portrait layout whatever the device does.
        if (type == InterstitialAdManager.AdType.SCREEN) {
            setContentView(landscape ? Layouts.interstitial_screen_l : Layouts.interstitial_screen_p);
        } else {
            setContentView(landscape ? Layouts.interstitial_normal_l : Layouts.interstitial_normal_p);
        }
        ImageView icon = findViewById(ViewIds.icon);
        TextView title = findViewById(ViewIds.title);
        TextView desc = findViewById(ViewIds.desc);
        TextView btn = findViewById(ViewIds.btn);
        title.setText(ad.getTitle());
        desc.setText(ad.getBody());
        btn.setText(ad.getAdCallToAction());
        ImageLoader.getInstance().display(ad.getIconUrl(), icon, null);
        findViewById(ViewIds.close).setOnClickListener(new DismissClickListener(this));
        ad.setListener(new ActivityCallbackAdapter(this));
        // STRICT: only the button clicks; SELECTED: button, icon and title; otherwise the whole ad.
        if (ctaArea == InterstitialAdManager.CtaArea.STRICT) {
            ad.registerView(btn);
        } else {
            List<View> views = new ArrayList<>();
            views.add(icon);
            views.add(title);
            if (ctaArea == InterstitialAdManager.CtaArea.SELECTED) {
                ad.showWithViews(btn, views);
            } else {
                views.add(desc);
                views.add(btn);
                ad.showWithViews(findViewById(ViewIds.content_layout), views);
            }
        }
        broadcast(InterstitialAction.INTERSTITIAL_AD_PRESENT);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Without an ad, the back key falls through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && ad != null) {
            dismiss(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        if (ad != null) {
            ad.unregisterView();
            // Covers a finish that did not go through dismiss, so the dismissed broadcast is still
            // sent exactly once.
            if (!dismissed) {
                dismissed = true;
                broadcast(InterstitialAction.INTERSTITIAL_AD_DISMISSED);
            }
        }
        super.onDestroy();
    }

    public void broadcast(InterstitialAction action) {
        // The action string comes from InterstitialAction for this pid, and the ad's id goes along
        // as the "adid" extra. ad must be non-null here.
        Intent intent = new Intent(action.actionFor(pid));
        intent.putExtra("adid", ad.getId());
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
