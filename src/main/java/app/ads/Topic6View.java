/*
 * Shows up to six offers in a fixed six-slot offer-wall layout. setItems and filterOffers move
 * offers from the caller's list into the inherited offers list, numbering each ad's position from
 * nextPosition and reporting it to Analytics. createView inflates the layout, and refresh binds
 * offer k to slot k. The enabled flag is set by each fill and cleared by refresh, so the slots are
 * rebound once per fill. A click on a slot hands that slot's offer to onOfferClicked.
 */
package app.ads;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Iterator;
import java.util.List;

import app.ads.core.model.AdDetails;
import app.analytics.Analytics;

/**
 * The topic 6 offer wall layout view.
 */
public final class Topic6View extends OfferItemView implements View.OnClickListener {
    // position reported for the next item, 1 is default
    public int nextPosition = 1;

    public Topic6View(Context context) {
        super(context);
    }

    /**
     * Sets the position offset.
     *
     * @param posOffset Initial position offset
     */
    @Override
    public final void setPosOffset(int posOffset) {
        // Resetting nextPosition here makes the next fill number its ads from posOffset.
        this.posOffset = posOffset;
        nextPosition = posOffset;
    }


    /**
     * Replaces the offers with up to six items taken from the front of the list, removes them from
     * it and returns what is left; numbering continues from nextPosition without a reset. For
     * example, 8 items with nextPosition 1 get positions 1 to 6, leave 2 items and set
     * nextPosition to 7.
     */
    public final List<AdDetails> setItems(List<AdDetails> items) {
        if (items == null || items.size() == 0) {
            throw new IllegalArgumentException("You should not pass empty data to this method.");
        }
        // Lets the next refresh bind the new offers.
        enabled = true;
        int needed = 6;
        offers.clear();
        Iterator<AdDetails> it = items.iterator();
        while (it.hasNext() && needed > 0) {
            AdDetails details = it.next();
            // report for about to be shown
            AdConfig inner = ((AdController) details).adInfo;
            inner.position = nextPosition;
            Analytics.report(context, inner, nextPosition);

            offers.add(details);
            // The taken item leaves the caller's list, so that list must support removal through
            // its iterator.
            it.remove();
            --needed;
            ++nextPosition;
        }
        return items;
    }

    @Override
    public final List<AdDetails> filterOffers(List<AdDetails> items) {
        // A full view takes nothing and returns the list unchanged.
        if (hasMoreData()) {
            return items;
        }
        enabled = true;
        int needed = 6 - offers.size();
        Iterator<AdDetails> it = items.iterator();
        // Numbering restarts after the offers already held; for example, posOffset 10 with 4
        // offers gives the two new ads positions 14 and 15.
        nextPosition = posOffset + offers.size();
        while (it.hasNext() && needed > 0) {
            AdDetails details = it.next();
            AdConfig adConfig = ((AdController) details).adInfo;
            adConfig.position = nextPosition;
            // report for about to be shown
            Analytics.report(context, adConfig, nextPosition);

            offers.add(details);
            it.remove();
            --needed;
            ++nextPosition;
        }
        return items;
    }

    @Override
    public final boolean hasMoreData() {
        // Six offers fill every slot.
        return 6 <= offers.size();
    }

    public final OfferItemView createView() {
        // At least one offer must be set first, through setItems or filterOffers.
        if (offers.size() == 0) {
            throw new IllegalArgumentException("The data empty, you should call " +
                    "<setData> before <createView>.");
        }
        // The layout is inflated into this view itself, which createView then returns.
        LayoutInflater.from(context).inflate(Layouts.duapps_ad_offer_wall_topic_6, this);
        refresh();
        return this;
    }

    @Override
    public final void refresh() {
        // Clearing the flag means further refresh calls do nothing, and no icon is requested
        // again, until a fill sets it.
        if (!enabled) return;
        enabled = false;
        View mItem1Layout = findViewById(ViewIds.item1);
        ImageView mItem1IconIv = (ImageView) findViewById(ViewIds.item1_iv);
        TextView mItem1TitleTv = (TextView) findViewById(ViewIds.item1_tv);
        TextView mItem1BtnTv = (TextView) findViewById(ViewIds.item1_btn);
        View mItem2Layout = findViewById(ViewIds.item2);
        ImageView mItem2IconIv = (ImageView) findViewById(ViewIds.item2_iv);
        TextView mItem2TitleTv = (TextView) findViewById(ViewIds.item2_tv);
        TextView mItem2BtnTv = (TextView) findViewById(ViewIds.item2_btn);
        View mItem3Layout = findViewById(ViewIds.item3);
        ImageView mItem3IconIv = (ImageView) findViewById(ViewIds.item3_iv);
        TextView mItem3TitleTv = (TextView) findViewById(ViewIds.item3_tv);
        TextView mItem3BtnTv = (TextView) findViewById(ViewIds.item3_btn);
        View mItem4Layout = findViewById(ViewIds.item4);
        ImageView mItem4IconIv = (ImageView) findViewById(ViewIds.item4_iv);
        TextView mItem4TitleTv = (TextView) findViewById(ViewIds.item4_tv);
        TextView mItem4BtnTv = (TextView) findViewById(ViewIds.item4_btn);
        View mItem5Layout = findViewById(ViewIds.item5);
        ImageView mItem5IconIv = (ImageView) findViewById(ViewIds.item5_iv);
        TextView mItem5TitleTv = (TextView) findViewById(ViewIds.item5_tv);
        TextView mItem5BtnTv = (TextView) findViewById(ViewIds.item5_btn);
        View mItem6Layout = findViewById(ViewIds.item6);
        ImageView mItem6IconIv = (ImageView) findViewById(ViewIds.item6_iv);
        TextView mItem6TitleTv = (TextView) findViewById(ViewIds.item6_tv);
        TextView mItem6BtnTv = (TextView) findViewById(ViewIds.item6_btn);
        // Slot k is filled and made clickable only when at least k offers exist; slots past the
        // count are left as they are.
        if (offers.size() > 0) {
            mItem1Layout.setVisibility(View.VISIBLE);
            mItem1Layout.setOnClickListener(this);
            setImageViewSize(mItem1IconIv);
            ImageLoader loader = ImageLoader.getInstance();
            // ImageLoader loads the icon into the slot's view, and the title and call-to-action
            // text come from the same offer.
            loader.display(offers.get(0).getAdIconUrl(), mItem1IconIv, loader.imageCallback);
            mItem1TitleTv.setText(offers.get(0).getAdTitle());
            mItem1BtnTv.setText(offers.get(0).getAdCallToAction());
        }
        if (offers.size() >= 2) {
            mItem2Layout.setVisibility(View.VISIBLE);
            mItem2Layout.setOnClickListener(this);
            setImageViewSize(mItem2IconIv);
            ImageLoader loader = ImageLoader.getInstance();
            loader.display(offers.get(1).getAdIconUrl(), mItem2IconIv, loader.imageCallback);
            mItem2TitleTv.setText(offers.get(1).getAdTitle());
            mItem2BtnTv.setText(offers.get(1).getAdCallToAction());
        }
        if (offers.size() >= 3) {
            mItem3Layout.setVisibility(View.VISIBLE);
            mItem3Layout.setOnClickListener(this);
            setImageViewSize(mItem3IconIv);
            ImageLoader loader = ImageLoader.getInstance();
            loader.display(offers.get(2).getAdIconUrl(), mItem3IconIv, loader.imageCallback);
            mItem3TitleTv.setText(offers.get(2).getAdTitle());
            mItem3BtnTv.setText(offers.get(2).getAdCallToAction());
        }
        if (offers.size() >= 4) {
            mItem4Layout.setVisibility(View.VISIBLE);
            mItem4Layout.setOnClickListener(this);
            setImageViewSize(mItem4IconIv);
            ImageLoader loader = ImageLoader.getInstance();
            loader.display(offers.get(3).getAdIconUrl(), mItem4IconIv, loader.imageCallback);
            mItem4TitleTv.setText(offers.get(3).getAdTitle());
            mItem4BtnTv.setText(offers.get(3).getAdCallToAction());
        }
        if (offers.size() >= 5) {
            mItem5Layout.setVisibility(View.VISIBLE);
            mItem5Layout.setOnClickListener(this);
            setImageViewSize(mItem5IconIv);
            ImageLoader loader = ImageLoader.getInstance();
            loader.display(offers.get(4).getAdIconUrl(), mItem5IconIv, loader.imageCallback);
            mItem5TitleTv.setText(offers.get(4).getAdTitle());
            mItem5BtnTv.setText(offers.get(4).getAdCallToAction());
        }
        if (offers.size() >= 6) {
            mItem6Layout.setVisibility(View.VISIBLE);
            mItem6Layout.setOnClickListener(this);
            setImageViewSize(mItem6IconIv);
            ImageLoader loader = ImageLoader.getInstance();
            loader.display(offers.get(5).getAdIconUrl(), mItem6IconIv, loader.imageCallback);
            mItem6TitleTv.setText(offers.get(5).getAdTitle());
            mItem6BtnTv.setText(offers.get(5).getAdCallToAction());
        }
    }

    @Override
    public final void onClick(View v) {
        // Each slot id maps to the offer at the same index; views with other ids are ignored.
        if (v.getId() == ViewIds.item1) {
            onOfferClicked(offers.get(0));
        } else if (v.getId() == ViewIds.item2) {
            onOfferClicked(offers.get(1));
        } else if (v.getId() == ViewIds.item3) {
            onOfferClicked(offers.get(2));
        } else if (v.getId() == ViewIds.item4) {
            onOfferClicked(offers.get(3));
        } else if (v.getId() == ViewIds.item5) {
            onOfferClicked(offers.get(4));
        } else if (v.getId() == ViewIds.item6) {
            onOfferClicked(offers.get(5));
        }
    }

    private void setImageViewSize(ImageView mDivider) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Without display metrics the icon keeps its layout size.
        if (dm == null) return;
        int dividerWidth = CommonUtils.dpToPx(context, 2.0F);
        // Icons are square, with a side equal to a third of the screen width left after two
        // paddings, six icon margins, six 2 dp dividers and two item margins. For example, 1080 −
        // 48 − 48 − 36 − 24 = 924 gives 308 px for 24 px padding, 8 px icon margins, 6 px dividers
        // and 12 px item margins.
        int imageViewWidth = (dm.widthPixels - 2 * getResources().getDimensionPixelSize(DimenRes
                .duapps_ad_offer_wall2_topic_6_padding) - 6 * getResources().getDimensionPixelSize
                (DimenRes.duapps_ad_offer_wall2_topic_6_item_icon_margin) - 6 * dividerWidth - 2
                * getResources().getDimensionPixelSize(DimenRes.duapps_ad_offer_wall2_topic_6_item_margin)) / 3;
        // The icon's parent must be a LinearLayout, as this cast assumes.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mDivider.getLayoutParams();
        params.width = imageViewWidth;
        params.height = imageViewWidth;
        mDivider.setLayoutParams(params);
    }

}
