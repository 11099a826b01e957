/*
 * Tracks page selection in a BannerView2's pager, storing the position and highlighting the
 * matching indicator.
 */
package app.ads;

import androidx.viewpager.widget.ViewPager;

public final class BannerPageListener implements ViewPager.OnPageChangeListener {
    public final BannerView2 banner;

    public BannerPageListener(BannerView2 banner) {
        this.banner = banner;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        this.banner.currentPosition = position;
        // The pager position wraps onto the real items by modulo; for example, position 7 with 3
        // real items selects indicator 1.
        int selected = position % BannerView2.getAdapter(this.banner).getRealCount();
        int childCount = BannerView2.getIndicators(this.banner).getChildCount();

        // Every indicator is reset on each selection, so only the one at the selected index shows
        // the selected background.
        for(int index = 0; index < childCount; ++index) {
            BannerView2.getIndicators(this.banner).getChildAt(index).setBackgroundResource(index == selected ? ResourceIds.duapps_ad_offer_wall_banner_indicator_bg_selected : ResourceIds.duapps_ad_offer_wall_banner_indicator_bg_normal);
        }

    }
}
