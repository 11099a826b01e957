/*
 * Shows an offer-wall ad list in a ListView with a header layout, a pull-up footer and an
 * OfferAdapter over items, fed by an OfferLoader made when the view is built. Loading waits until
 * the fragment first becomes visible. The loader then reports back through the OfferListener
 * callbacks, which drive the loading view, the footer states and the header filling. The outcome
 * of the first page is reported to AdStats once, keyed by pid*1000+3. E() releases the loader,
 * clears the adapter and destroys the header.
 */
package app.ads;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.duapps.ad.offerwall.ui.HeaderLayout;
import com.duapps.ad.offerwall.ui.LoadingView;
import com.duapps.ad.offerwall.ui.PullUpForMore;

import java.util.ArrayList;
import java.util.List;

import app.ads.core.model.AdDetails;

public final class OfferWallFragment extends BaseOfferFragment implements View.OnClickListener, OfferListener {
    public ListView listView;
    public HeaderLayout headerView;
    public PullUpForMore footerView;
    public LoadingView loadingView;
    //广告列表数据
    public ArrayList<AdDetails> items = new ArrayList<>();
    public OfferAdapter adapter;
    public OfferLoader loader;
    /**
     * Cleared on the first visible call, so refreshAds runs from setUserVisibleHint only once.
     */
    public boolean needsLoad = true;
    public int pageIndex = 0;
    public int loadedCount = 0;
    public AdClickHandler task;
    //首次加载结果是否尚未上报
    public boolean reportShown = true;

    @Override
    public final View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(Layouts.duapps_ad_offer_wall_apps_layout, container, false);
        listView =
                (ListView) view.findViewById(ViewIds.duapps_ad_offer_wall_lv);
        loadingView = (LoadingView) view.findViewById(ViewIds.duapps_ad_offer_wall_loading);
        headerView =
                (HeaderLayout) inflater.inflate(Layouts.duapps_ad_offer_wall_fragment_header_container, listView, false);
        footerView =
                (PullUpForMore) inflater.inflate(Layouts.duapps_ad_offer_wall_load_more_footer, listView, false);
        adapter = new OfferAdapter(context, items, pid);
        adapter.positionOffset = 10;
        listView.addHeaderView(headerView);
        listView.addFooterView(footerView);
        listView.setAdapter(adapter);
        // new Handler() binds to the calling thread's looper, so the focus and selection run after
        // this method returns and the list is attached.
        new Handler().post(new FocusSelectRunnable(this));
        listView.setOnItemClickListener(new OfferItemClickListener(this));
        listView.setOnScrollListener(new ListScrollListener(this));
        loadingView.setOnClickListener(this);
        // The placement id is pid*1000+3, for example pid 5 gives 5003, the same key used in both
        // AdStats reports.
        loader = new OfferLoader(pid * 1000 + 3, -1, this, context);
        return view;
    }

    @Override
    public final void onClick(View v) {
        // A tap retries only while the loading view is in state 2, which onLoadResult sets for the
        // first page.
        if (v == loadingView && loadingView.getState() == 2) {
            loader.refreshAds();
        }
    }

    @Override
    public final void onItemClick(int state, long duration) {
    }

    @Override
    public final void onLoadResult(boolean firstPage, int number, long duration) {
        // For the first page, the loading view goes to state 2 and the result is reported once.
        // For later pages the footer goes to state 3, the same state as onEndReached.
        if (firstPage) {
            loader.refreshing = false;
            loadingView.setLoadingState(2);
            if (reportShown) {
                reportShown = false;
                AdStats.reportLoadResult(context, pid * 1000 + 3, duration, number);
                return;
            }
        } else
            footerView.setFooterViewOptions(3);
    }

    @Override
    public final void onLoadFinished(boolean firstPage, long duration) {
        // The footer is reset to state 0 after every page. Only the first page also shows the list
        // and sends the one-time success report.
        if (firstPage) {
            loader.refreshing = false;
            listView.setVisibility(View.VISIBLE);
            loadingView.setLoadingState(0);
            if (reportShown) {
                reportShown = false;
                AdStats.reportLoadSuccess(context, pid * 1000 + 3, duration);
            }
        }
        footerView.setFooterViewOptions(0);
    }

    @Override
    public final void onOffersUpdated(List<AdDetails> lists) {
        // The header takes its entries from the front of the list: fillFrom(1, ...) on the initial
        // load, fillRest until it is filled, then only a refresh. The returned remainder goes to
        // the adapter, and loadedCount follows the adapter's new count.
        List<AdDetails> listTemp = lists;
        if (headerView.initialLoad) {
            listTemp = headerView.fillFrom(1, listTemp);
        } else if (!headerView.isFilled()) {
            listTemp = headerView.fillRest(listTemp);
        } else {
            headerView.refresh();
        }
        adapter.addItems(listTemp);
        loadedCount = adapter.getCount();
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        // Repeated calls with the same value return at once, so visibility changes trigger loads
        // and header events only on a real change.
        if (userVisible == isVisibleToUser) {
            return;
        }
        userVisible = isVisibleToUser;
        if (userVisible) {
            if (needsLoad) {
                needsLoad = false;
                loader.refreshAds();
            } else {
                headerView.onVisible();
            }
        } else
            headerView.onInvisible();
    }

    @Override
    public final void onEndReached() {
        footerView.setFooterViewOptions(3);
    }

    @Override
    public final void a(Bundle outState) {
        super.a(outState);
    }

    @Override
    public final void E() {
        // The loader is released first, so it is stopped before the adapter is cleared and the
        // header destroyed.
        I = true;
        loader.release();
        adapter.clearItems();
        headerView.destroy();
        CommonUtils.releaseActivity(n());
    }

    @Override
    public final void onLoadingStateChanged(boolean refresh) {
        // A refresh, or a load after state 2, shows the full loading state 1; a later page shows
        // footer state 2 instead.
        if (refresh || loadingView.getState() == 2) {
            loadingView.setLoadingState(1);
        } else {
            footerView.setFooterViewOptions(2);
        }
    }

    @Override
    public final void onOffersLoaded(List<AdDetails> map) {

    }

    /**
     * These static accessors give the listener and runnable classes access to the fragment's
     * fields.
     */
    public static int getPageIndex(OfferWallFragment fragment) {
        return fragment.pageIndex;
    }

    public static int setPageIndex(OfferWallFragment fragment, int pageIndex) {
        return fragment.pageIndex = pageIndex;
    }

    public static ListView getListView(OfferWallFragment fragment) {
        return fragment.listView;
    }

    public static OfferLoader getLoader(OfferWallFragment fragment) {
        return fragment.loader;
    }

    public static OfferAdapter getAdapter(OfferWallFragment fragment) {
        return fragment.adapter;
    }

    public static AdClickHandler getTask(OfferWallFragment fragment) {
        return fragment.task;
    }

    public static AdClickHandler setTask(OfferWallFragment fragment, AdClickHandler task) {
        return fragment.task = task;
    }

    public static PullUpForMore getFooterView(OfferWallFragment fragment) {
        return fragment.footerView;
    }

    public static int getLoadedCount(OfferWallFragment fragment) {
        return fragment.loadedCount;
    }
}
