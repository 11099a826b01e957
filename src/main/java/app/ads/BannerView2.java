/*
 * Banner carousel whose ad list lives in the offers list inherited from OfferItemView.
 * setNativeData fills that list, bind inflates the layout and wires the pager, the page listener
 * and the auto-scroll handler, and refresh re-reads offers after a change. BannerAdapter turns
 * every virtual page index into an ad by taking it modulo the ad count, and addIndicators uses the
 * same modulo to highlight the current dot. onShown and onHidden toggle the paused flag, which the
 * handler reads through the static accessors.
 */
package app.ads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

import app.ads.core.model.AdDetails;

/**
 * Banner carousel in the recommend tab's header: one page per ad, a dot per ad, and a page turn
 * every 5 s while shown.
 */
public final class BannerView2 extends OfferItemView implements View.OnClickListener {
    public int currentPosition;
    public ViewPager pager;
    public ViewGroup indicators;
    public BannerAdapter adapter;
    public boolean paused;
    /**
     * Created with the banner, so messages can be sent before bind; messages are only sent from
     * bind and onShown.
     */
    public final BannerAutoScrollHandler handler = new BannerAutoScrollHandler(this);

    public BannerView2(Context context) {
        super(context);
    }

    public void setNativeData(List<AdDetails> ads) {
        // Replaces the ads instead of appending; the pages and dots only change after bind or
        // refresh.
        offers.clear();
        offers.addAll(ads);
    }

    /**
     * Builds the pager and the dots and starts the auto scroll.
     */
    public void bind() {
        // Each call inflates the layout into this view again, so bind runs once per banner.
        LayoutInflater.from(context).inflate(Layouts.duapps_ad_offer_wall_topic_banner, this);
        pager = findViewById(ViewIds.viewpager);
        indicators = findViewById(ViewIds.indicator);
        adapter = new BannerAdapter(this);
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new BannerPageListener(this));
        addIndicators();
        // Sends message 1 to the auto-scroll handler; onShown sends the same message again after a
        // pause.
        handler.sendEmptyMessage(1);
    }

    @Override
    public void refresh() {
        // getItemPosition returns POSITION_NONE, so this rebuilds every page from the current
        // offers.
        adapter.notifyDataSetChanged();
        // The dots are rebuilt because the number of ads may have changed.
        addIndicators();
    }

    /** The banner takes no offers from the list. */
    @Override
    public boolean hasMoreData() {
        return true;
    }

    @Override
    public List<AdDetails> filterOffers(List<AdDetails> offers) {
        return offers;
    }

    @Override
    public void onShown() {
        paused = false;
        handler.sendEmptyMessage(1);
    }

    @Override
    public void onHidden() {
        paused = true;
        // Removes pending message 0 from the handler and sets paused, which the handler reads
        // through isPaused.
        handler.removeMessages(0);
    }

    @Override
    public void onClick(View v) {
        // The tag is the ad that instantiateItem set on the page view.
        onOfferClicked((AdDetails) v.getTag());
    }

    public void addIndicators() {
        indicators.removeAllViews();
        for (int i = 0; i < offers.size(); i++) {
            View dot = LayoutInflater.from(context).inflate(Layouts.duapps_ad_offer_wall_topic_banner_indicator, indicators, false);
            // currentPosition can be a virtual page index, so it is reduced by the ad count. For
            // example, 3 ads at position 1504 light dot 1504 % 3 = 1. With no ads the loop never
            // runs, so there is no division by zero.
            dot.setBackgroundResource(i == currentPosition % offers.size()
                    ? ResourceIds.duapps_ad_offer_wall_banner_indicator_bg_selected
                    : ResourceIds.duapps_ad_offer_wall_banner_indicator_bg_normal);
            indicators.addView(dot);
        }
    }

    public static ViewPager getPager(BannerView2 banner) {
        return banner.pager;
    }

    public static boolean isAutoScroll(BannerView2 banner) {
        // With one ad or none there is nothing to scroll to.
        return banner.offers.size() > 1;
    }

    public static boolean isPaused(BannerView2 banner) {
        return banner.paused;
    }

    public static BannerAdapter getAdapter(BannerView2 banner) {
        return banner.adapter;
    }

    public static ViewGroup getIndicators(BannerView2 banner) {
        return banner.indicators;
    }

    /**
     * Pages of the banner; with more than one ad the pages repeat, so the auto scroll can keep
     * moving forward.
     */
    public static final class BannerAdapter extends PagerAdapter {
        public final BannerView2 banner;

        public BannerAdapter(BannerView2 banner) {
            this.banner = banner;
        }

        public int getRealCount() {
            return banner.offers.size();
        }

        @Override
        public int getCount() {
            // With two or more ads the pager gets 1000 times as many pages, so 4 ads give 4000
            // pages. Zero or one ad gives the real count, so a single ad never repeats.
            return getRealCount() > 1 ? getRealCount() * 1000 : getRealCount();
        }

        @Override
        public int getItemPosition(Object object) {
            // Every page counts as changed, so notifyDataSetChanged never leaves a page showing an
            // ad that was removed.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Maps a virtual page to its ad; for example, page 4001 with 4 ads shows ad 1. This is
            // only reached when getCount, and so the real count, is above zero.
            AdDetails ad = banner.offers.get(position % getRealCount());
            View item = LayoutInflater.from(banner.context).inflate(Layouts.duapps_ad_offer_wall_topic_banner_item, container, false);
            ImageView image = item.findViewById(ViewIds.image);
            ImageLoader imageLoader = ImageLoader.getInstance();
            imageLoader.display(ad.getAdIconUrl(), image, imageLoader.imageCallback);
            ((TextView) item.findViewById(ViewIds.title)).setText(ad.getAdTitle());
            item.setTag(ad);
            // The banner handles every page's click and reads the ad from the page's tag.
            item.setOnClickListener(banner);
            container.addView(item);
            return item;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key.
            return view == object;
        }
    }
}
