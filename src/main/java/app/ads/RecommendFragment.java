/*
 * First offer page: a ListView with a HeaderLayout header and a PullUpForMore footer, fed by an
 * OfferLoader that is given this fragment as its listener. The view-building a(...) must run
 * before the other callbacks, because it creates the adapter, views and loader they use. The first
 * time setUserVisibleHint turns true, refreshAds starts loading. onOffersLoaded then builds or
 * refreshes a BannerView2 in the header, onOffersUpdated fills the header and passes the returned
 * list to the adapter, and the other callbacks switch the loading view and footer between states.
 * At most one stat report goes out, guarded by impressionPending.
 */
package app.ads;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import app.ads.core.model.AdDetails;

import com.duapps.ad.offerwall.ui.HeaderLayout;
import com.duapps.ad.offerwall.ui.LoadingView;
import com.duapps.ad.offerwall.ui.PullUpForMore;

import java.util.ArrayList;
import java.util.List;

public final class RecommendFragment extends BaseOfferFragment implements OfferListener, View.OnClickListener {
    public OfferAdapter adapter;

    public LoadingView loadingView;

    public ArrayList<AdDetails> items = new ArrayList<>();

    public OfferLoader loader;

    public ListView listView;

    public PullUpForMore loadMoreFooter;

    public HeaderLayout headerLayout;

    /**
     * Read and written only through the static accessors below.
     */
    public int pageIndex = 0;

    /**
     * Adapter count after the latest onOffersUpdated.
     */
    public int itemCount = 0;

    public AdClickHandler tracker;

    /**
     * Set false by the first setUserVisibleHint(true), which starts the first load.
     */
    public boolean firstLoad = true;

    /**
     * Shared by onItemClick, onLoadResult and onLoadFinished, so only the first successful
     * one of them sends a stat report.
     */
    public boolean impressionPending = true;

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
    }

    /**
     * Relies on the view-building a(...) having run, since loader, adapter and headerLayout are
     * all created there.
     */
    @Override
    public void E() {
        I = true;
        loader.release();
        adapter.clearItems();
        headerLayout.destroy();
        CommonUtils.releaseActivity(n());
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(Layouts.duapps_ad_offer_wall_recommend_layout, container, false);
        listView = (ListView) view.findViewById(ViewIds.duapps_ad_offer_wall_lv);
        loadingView = (LoadingView) view.findViewById(ViewIds.duapps_ad_offer_wall_loading);
        headerLayout = (HeaderLayout) inflater.inflate(Layouts.duapps_ad_offer_wall_fragment_header_container, listView, false);
        loadMoreFooter = (PullUpForMore) inflater.inflate(Layouts.duapps_ad_offer_wall_load_more_footer, listView, false);
        adapter = new OfferAdapter(context, items, pid);
        adapter.positionOffset = 11;
        listView.addHeaderView(headerLayout);
        listView.addFooterView(loadMoreFooter);
        listView.setAdapter(adapter);
        // new Handler() posts to the current thread's looper, so FocusSelectTask runs only after
        // this method has returned.
        new Handler().post(new FocusSelectTask(this));
        listView.setOnItemClickListener(new OfferwallItemClickListener(this));
        listView.setOnScrollListener(new InfiniteScrollListener(this));
        loadingView.setOnClickListener(this);
        // The loader id is pid * 1000 + 1, so pid 7 gives 7001. The stat reports below use the
        // same id.
        loader = new OfferLoader(pid * 1000 + 1, pid, this, context);
        return view;
    }

    @Override
    public void onOffersLoaded(List<AdDetails> datas) {
        final HeaderLayout layout = headerLayout;
        // The first call resets the header to type 0, clears its views and adds a BannerView2 only
        // in header mode 0 with non-empty data. initialLoad then becomes false even when datas is
        // empty, so this branch never adds a banner again.
        if (layout.initialLoad) {
            layout.setType(0);
            layout.itemViews.clear();
            if (layout.headerMode == 0 && datas.size() > 0) {
                final BannerView2 view = new BannerView2(layout.context);
                view.setNativeData(datas);
                view.bind();
                layout.itemViews.add(view);
                layout.addView(view);
            }
            layout.initialLoad = false;
        } else if (layout.headerMode == 0 && layout.itemViews.size() > 0) {
            // Later calls reach here only in header mode 0 with at least one header view. The
            // first view is refreshed if it is a BannerView2, otherwise a new banner is inserted
            // ahead of it; in every other case later calls change nothing.
            final OfferItemView adView = layout.itemViews.get(0);
            if (adView instanceof BannerView2) {
                final BannerView2 view = (BannerView2) adView;
                view.setNativeData(datas);
                view.refresh();
            } else {
                final BannerView2 bannerV = new BannerView2(layout.context);
                bannerV.setNativeData(datas);
                bannerV.bind();
                layout.itemViews.add(0, bannerV);
                layout.addView(bannerV, 0);
            }
        }
    }

    @Override
    public void onOffersUpdated(List<AdDetails> result) {
        final HeaderLayout layout = headerLayout;
        if (layout.initialLoad) {
            // The list returned by fillFrom or fillRest goes to the adapter, not result itself.
            // Once the header is filled, result passes through unchanged.
            result = layout.fillFrom(0, result);
        } else if (!layout.isFilled()) {
            result = layout.fillRest(result);
        }
        adapter.addItems(result);
        itemCount = adapter.getCount();
    }

    @Override
    public void onLoadingStateChanged(boolean refreshing) {
        // Footer state 2 is set only for a later page's load while the loading view is not in
        // state 2. Every other call puts the loading view in state 1.
        if (!refreshing && loadingView.getState() != 2) {
            loadMoreFooter.setFooterViewOptions(2);
        } else {
            loadingView.setLoadingState(1);
        }
    }

    /**
     * Sends reportShown with count and loadTime only if no stat has gone out yet. Unlike
     * onLoadResult, it leaves loader.refreshing as it is.
     */
    @Override
    public void onItemClick(int count, long loadTime) {
        if (impressionPending) {
            impressionPending = false;
            AdStats.reportShown(context, pid * 1000 + 1, loadTime, count);
        }
        listView.setVisibility(View.VISIBLE);
        loadingView.setLoadingState(0);
        loadMoreFooter.setFooterViewOptions(3);
    }

    @Override
    public void onLoadResult(boolean firstPage, int adsCount, long loadTime) {
        if (firstPage) {
            loader.refreshing = false;
            // State 2 is the one in which a tap on loadingView calls refreshAds again through
            // onClick.
            loadingView.setLoadingState(2);
            if (impressionPending) {
                impressionPending = false;
                AdStats.reportShown(context, pid * 1000 + 1, loadTime, adsCount);
            }
        } else {
            loadMoreFooter.setFooterViewOptions(3);
        }
    }

    @Override
    public void onClick(View v) {
        // Taps in any other loading state are ignored.
        if (v == loadingView && loadingView.getState() == 2) {
            loader.refreshAds();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Equal values are ignored, so repeated H or G calls from BaseOfferFragment neither reload
        // nor resume the header twice.
        if (userVisible == isVisibleToUser) {
            return;
        }
        userVisible = isVisibleToUser;
        if (userVisible) {
            // The first time the page is shown the ads are loaded, later only the header resumes.
            if (!firstLoad) {
                headerLayout.onVisible();
                return;
            }
            firstLoad = false;
            loader.refreshAds();
        } else {
            headerLayout.onInvisible();
        }
    }

    @Override
    public void onEndReached() {
        loadMoreFooter.setFooterViewOptions(3);
    }

    /**
     * Sends reportLoaded rather than reportShown. Whichever of the three callbacks first runs with
     * impressionPending true decides which stat is sent. The footer goes to state 0 for every
     * page, not only the first.
     */
    @Override
    public void onLoadFinished(boolean firstPage, long loadTime) {
        if (firstPage) {
            loader.refreshing = false;
            listView.setVisibility(View.VISIBLE);
            loadingView.setLoadingState(0);
            if (impressionPending) {
                impressionPending = false;
                AdStats.reportLoaded(context, pid * 1000 + 1, loadTime);
            }
        }
        loadMoreFooter.setFooterViewOptions(0);
    }

    public static ListView getListView(RecommendFragment fragment) {
        return fragment.listView;
    }

    public static OfferAdapter getAdapter(RecommendFragment fragment) {
        return fragment.adapter;
    }

    public static AdClickHandler getTracker(RecommendFragment fragment) {
        return fragment.tracker;
    }

    /**
     * setTracker and setPageIndex return the value they store, as an assignment expression does.
     */
    public static AdClickHandler setTracker(RecommendFragment fragment, AdClickHandler tracker) {
        return fragment.tracker = tracker;
    }

    public static int getPageIndex(RecommendFragment fragment) {
        return fragment.pageIndex;
    }

    public static int setPageIndex(RecommendFragment fragment, int pageIndex) {
        return fragment.pageIndex = pageIndex;
    }

    public static int getItemCount(RecommendFragment fragment) {
        return fragment.itemCount;
    }

    public static PullUpForMore getLoadMoreFooter(RecommendFragment fragment) {
        return fragment.loadMoreFooter;
    }

    public static OfferLoader getLoader(RecommendFragment fragment) {
        return fragment.loader;
    }
}
