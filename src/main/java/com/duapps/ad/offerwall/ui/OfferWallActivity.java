/*
 * Hosts the offer wall pager and keeps a row of tab labels in step with it. onCreate builds one
 * label per adapter page, so a label's index in the row equals its page index. A tap on a label
 * moves the pager, and onPageSelected moves the selection and the visible hint from the old
 * fragment to the new one. tabPosition is the only record of the current page, and fragments read
 * it through getTabPosition.
 */
package com.duapps.ad.offerwall.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.ads.BaseOfferFragment;
import app.ads.Layouts;
import app.ads.OfferPagerAdapter;
import app.ads.ViewIds;

/**
 * The SDK's offer wall: three tabs (recommend, games, apps) in a pager. Only the tab on screen is
 * told it is visible, so only it loads.
 */
public class OfferWallActivity extends Activity implements BaseOfferFragment.TabPositionProvider,
        ViewPager.OnPageChangeListener, View.OnClickListener {
    public ViewPager pager;
    public ViewGroup tabs;
    public OfferPagerAdapter adapter;
    public int tabPosition = 0;

    /**
     * Opens the offer wall for the placement id pid.
     */
    public static void start(Context context, int pid) {
        Intent intent = new Intent(context, OfferWallActivity.class);
        intent.putExtra("pid", pid);
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an Activity, such as an application
            // context, requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.duapps_ad_offer_wall_layout2);
        findViewById(ViewIds.duapps_ad_offer_wall_header_back_iv).setOnClickListener(this);
        pager = findViewById(ViewIds.tab_view_pager);
        tabs = findViewById(ViewIds.pager_sliding_tab);
        // The pid extra defaults to 0 when the intent lacks it.
        adapter = new OfferPagerAdapter(this, new a.j.a.t(getFragmentManager()), getIntent().getIntExtra("pid", 0));
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = (TextView) getLayoutInflater().inflate(Layouts.duapps_ad_offer_wall_slidetab_text, tabs, false);
            tab.setText(adapter.getPageTitle(i));
            tab.setOnClickListener(this);
            tabs.addView(tab);
        }
        // Matches the initial tabPosition of 0; this needs the adapter to have at least one page.
        tabs.getChildAt(0).setSelected(true);
        // All three tabs stay attached, so a tab keeps its list while another is shown.
        pager.setOffscreenPageLimit(2);
        pager.addOnPageChangeListener(this);
        pager.setAdapter(adapter);
    }

    @Override
    public int getTabPosition() {
        return tabPosition;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.duapps_ad_offer_wall_header_back_iv) {
            finish();
        } else {
            // Works because labels were added in page order; for example, the third label is child
            // 2 and selects page 2.
            pager.setCurrentItem(tabs.indexOfChild(v));
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The fragment may not exist yet, hence the null checks; the label selection moves
        // regardless.
        BaseOfferFragment previous = adapter.getFragmentAt(tabPosition);
        if (previous != null) {
            previous.setUserVisibleHint(false);
        }
        tabs.getChildAt(tabPosition).setSelected(false);
        tabPosition = position;
        tabs.getChildAt(position).setSelected(true);
        BaseOfferFragment current = adapter.getFragmentAt(position);
        if (current != null) {
            current.setUserVisibleHint(true);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
