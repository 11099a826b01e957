/*
 * Shows the footer's spinner and tip for the state code given to setFooterViewOptions, and keeps
 * the code for getFooterViewOptions.
 */
package com.duapps.ad.offerwall.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ads.Strings;
import app.ads.ViewIds;

/**
 * Load-more footer of an offer wall list: 0 idle, 2 loading the next page, 3 no more pages.
 */
public class PullUpForMore extends LinearLayout {
    public int options = 0;

    public PullUpForMore(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getFooterViewOptions() {
        return options;
    }

    public void setFooterViewOptions(int options) {
        this.options = options;
        // Only 2 shows the progress bar. 3 shows the no-more tip, and any other value, including 0
        // and 1, shows the pull-up tip.
        findViewById(ViewIds.duapps_ad_offer_wall_more_footer_pb).setVisibility(options == 2 ? VISIBLE : GONE);
        ((TextView) findViewById(ViewIds.duapps_ad_offer_wall_more_footer_tip)).setText(options == 2
                ? Strings.duapps_ad_offer_wall_loading
                : options == 3 ? Strings.duapps_ad_offer_wall_no_more : Strings.duapps_ad_offer_wall_pull_up_for_more);
    }
}
