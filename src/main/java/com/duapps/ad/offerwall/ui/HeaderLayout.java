package com.duapps.ad.offerwall.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import app.ads.OfferItemView;
import app.ads.Topic6View;
import app.ads.core.model.AdDetails;

/**
 * List header of an offer wall tab: a column of item views, the recommend tab's banner and a
 * topic view that takes the first offers of the list.
 */
public class HeaderLayout extends LinearLayout {
    /** True until the first batch has been given to the header. */
    public boolean initialLoad = true;
    public List<OfferItemView> itemViews = new ArrayList<>();
    /** 0 shows the banner. */
    public int headerMode;
    public Context context;

    public HeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void setType(int type) {
        this.headerMode = type;
    }

    /**
     * Adds a topic view that takes up to six offers from the front of the list, numbering them
     * from posOffset, and returns the rest.
     */
    public List<AdDetails> fillFrom(int posOffset, List<AdDetails> list) {
        initialLoad = false;
        Topic6View topic = new Topic6View(context);
        topic.setPosOffset(posOffset);
        list = topic.setItems(list);
        topic.createView();
        itemViews.add(topic);
        addView(topic);
        return list;
    }

    /** True once the topic view holds all its offers. */
    public boolean isFilled() {
        Topic6View topic = getTopic();
        return topic != null && topic.hasMoreData();
    }

    /** Fills the topic view's empty slots from the front of the list and returns the rest. */
    public List<AdDetails> fillRest(List<AdDetails> list) {
        Topic6View topic = getTopic();
        if (topic == null) {
            return fillFrom(0, list);
        }
        list = topic.filterOffers(list);
        topic.refresh();
        return list;
    }

    public void refresh() {
        for (OfferItemView view : itemViews) {
            view.refresh();
        }
    }

    public void onVisible() {
        for (OfferItemView view : itemViews) {
            view.onShown();
        }
    }

    public void onInvisible() {
        for (OfferItemView view : itemViews) {
            view.onHidden();
        }
    }

    public void destroy() {
        onInvisible();
        removeAllViews();
        itemViews.clear();
    }

    public Topic6View getTopic() {
        for (OfferItemView view : itemViews) {
            if (view instanceof Topic6View) {
                return (Topic6View) view;
            }
        }
        return null;
    }
}
