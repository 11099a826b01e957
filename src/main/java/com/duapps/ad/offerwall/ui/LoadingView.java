package com.duapps.ad.offerwall.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ads.Strings;
import app.ads.ViewIds;

/**
 * Loading state of an offer wall tab: 0 content (hidden), 1 loading (spinner and tip), 2 failed
 * (tip only; the tab retries on a tap).
 */
public class LoadingView extends LinearLayout {
    public int state = 1;

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getState() {
        return state;
    }

    public void setLoadingState(int state) {
        this.state = state;
        setVisibility(state == 0 ? GONE : VISIBLE);
        findViewById(ViewIds.duapps_ad_offer_wall_loading_iv).setVisibility(state == 1 ? VISIBLE : GONE);
        ((TextView) findViewById(ViewIds.duapps_ad_offer_wall_loading_tip_tv)).setText(
                state == 2 ? Strings.duapps_ad_offer_wall_loading_failed : Strings.duapps_ad_offer_wall_loading);
    }
}
