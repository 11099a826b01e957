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

/**
 * Paged offer list with a header and a load-more footer. The views, adapter and loader are created
 * in onCreateView, not in the constructor or onCreate.
 */
public final class GamesFragment extends BaseOfferFragment implements View.OnClickListener, OfferListener {
    public LoadingView loadingView;
    public ListView listView;
    public PullUpForMore loadMoreFooter;
    public HeaderLayout headerLayout;
    public OfferLoader loader;
    public OfferAdapter adapter;
    public AdClickHandler clickHandler;
    public ArrayList<AdDetails> offers = new ArrayList<>();
    public int offset = 0;
    public int itemCount = 0;
    public boolean firstVisible = true;
    public boolean firstLoad = true;

    public GamesFragment() {
    }

    @Override
    public final void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
    }

    @Override
    public final void E() {
        this.I = true;
        this.loader.release();
        this.adapter.clearItems();
        this.headerLayout.destroy();
        CommonUtils.releaseActivity(this.n());
    }

    @Override
    public final void onOffersLoaded(List<AdDetails> list) {
    }

    @Override
    public final void onLoadingStateChanged(boolean refreshing) {
        // For a later page's load, while the loading view is not in state 2, only the footer
        // changes. Otherwise the loading view is set to state 1.
        if(!refreshing && this.loadingView.getState() != 2) {
            this.loadMoreFooter.setFooterViewOptions(2);
        } else {
            this.loadingView.setLoadingState(1);
        }

    }

    @Override
    public final void onLoadResult(boolean firstPage, int errorCode, long elapsed) {
        // First-page results clear the loader's refreshing flag and set the loading view to state
        // 2, which makes it tappable for a retry. Later pages only update the footer.
        if(firstPage) {
            this.loader.refreshing = false;
            this.loadingView.setLoadingState(2);
            // firstLoad is shared with onLoadFinished, so only the first first-page outcome is
            // reported.
            if(this.firstLoad) {
                this.firstLoad = false;
                // The stat id matches the loader id; for pid 7 it is 7002.
                AdStats.reportLoadResult(this.context, this.pid * 1000 + 2, elapsed, errorCode);
            }
        } else {
            this.loadMoreFooter.setFooterViewOptions(3);
        }

    }

    @Override
    public final void onLoadFinished(boolean firstPage, long elapsed) {
        if(firstPage) {
            this.loader.refreshing = false;
            // 0 is View.VISIBLE.
            this.listView.setVisibility(View.VISIBLE);
            this.loadingView.setLoadingState(0);
            if(this.firstLoad) {
                this.firstLoad = false;
                AdStats.reportLoadFinished(this.context, this.pid * 1000 + 2, elapsed);
            }
        }

        // The footer is reset after every successful page, first or later.
        this.loadMoreFooter.setFooterViewOptions(0);
    }

    @Override
    public final void onOffersUpdated(List<AdDetails> list) {
        HeaderLayout header;
        // Depending on the header's state, the list may be replaced by what the header returns
        // before it reaches the adapter.
        if((header = this.headerLayout).initialLoad) {
            list = header.fillFrom(1, list);
        } else if(!header.isFilled()) {
            list = this.headerLayout.fillRest(list);
        } else {
            this.headerLayout.refresh();
        }

        this.adapter.addItems(list);
        // The cached count is read by getItemCount and is refreshed after every add.
        this.itemCount = this.adapter.getCount();
    }

    @Override
    public final void onItemClick(int position, long id) {
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        // Repeated hints with the same value are ignored.
        if(this.userVisible != isVisibleToUser) {
            this.userVisible = isVisibleToUser;
            if(isVisibleToUser) {
                // The first time the page becomes visible it starts the initial load and skips the
                // header call.
                if(this.firstVisible) {
                    this.firstVisible = false;
                    this.loader.refreshAds();
                    return;
                }

                this.headerLayout.onVisible();
            } else {
                this.headerLayout.onInvisible();
                return;
            }
        }

    }

    @Override
    public final View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(Layouts.duapps_ad_offer_wall_games_layout, container, false);
        this.listView = view.findViewById(ViewIds.duapps_ad_offer_wall_lv);
        this.loadingView = view.findViewById(ViewIds.duapps_ad_offer_wall_loading);
        this.headerLayout = (HeaderLayout)inflater.inflate(Layouts.duapps_ad_offer_wall_fragment_header_container, this.listView, false);
        this.loadMoreFooter = (PullUpForMore)inflater.inflate(Layouts.duapps_ad_offer_wall_load_more_footer, this.listView, false);
        this.adapter = new OfferAdapter(this.context, this.offers, this.pid);
        this.adapter.positionOffset = 10;
        this.listView.addHeaderView(this.headerLayout);
        this.listView.addFooterView(this.loadMoreFooter);
        this.listView.setAdapter(this.adapter);
        (new Handler()).post(new ListFocusRunnable(this));
        this.listView.setOnItemClickListener(new ItemClickListener(this));
        this.listView.setOnScrollListener(new ListScrollListener(this));
        this.loadingView.setOnClickListener(this);
        // Same id formula as the stats calls: pid * 1000 + 2.
        this.loader = new OfferLoader(this.pid * 1000 + 2, -1, this, this.context);
        return view;
    }

    @Override
    public final void onEndReached() {
        this.loadMoreFooter.setFooterViewOptions(3);
    }

    @Override
    public final void onClick(View view) {
        // Tapping retries only while the loading view is in state 2, as set by a first-page
        // result.
        if(view == this.loadingView && this.loadingView.getState() == 2) {
            this.loader.refreshAds();
        }

    }

    public static int getOffset(GamesFragment fragment) {
        return fragment.offset;
    }

    public static int setOffset(GamesFragment fragment, int offset) {
        return fragment.offset = offset;
    }

    public static ListView getListView(GamesFragment fragment) {
        return fragment.listView;
    }

    public static OfferLoader getLoader(GamesFragment fragment) {
        return fragment.loader;
    }

    public static OfferAdapter getAdapter(GamesFragment fragment) {
        return fragment.adapter;
    }

    public static AdClickHandler getClickHandler(GamesFragment fragment) {
        return fragment.clickHandler;
    }

    public static AdClickHandler setClickHandler(GamesFragment fragment, AdClickHandler clickHandler) {
        return fragment.clickHandler = clickHandler;
    }

    public static PullUpForMore getLoadMoreFooter(GamesFragment fragment) {
        return fragment.loadMoreFooter;
    }

    public static int getItemCount(GamesFragment fragment) {
        return fragment.itemCount;
    }
}
