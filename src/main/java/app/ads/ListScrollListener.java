package app.ads;

import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Paging scroll listener of the games and apps tabs (InfiniteScrollListener is the recommend
 * tab's): the next page loads when scrolling stops on the last row and the footer is not in state 3.
 */
public final class ListScrollListener implements AbsListView.OnScrollListener {
    public GamesFragment games;
    public OfferWallFragment apps;

    public ListScrollListener(GamesFragment owner) {
        this.games = owner;
    }

    public ListScrollListener(OfferWallFragment owner) {
        this.apps = owner;
    }

    @Override
    public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        ListView listView = games != null ? GamesFragment.getListView(games) : OfferWallFragment.getListView(apps);
        // Content rows reached: first visible plus visible count, minus headers and footers.
        int reached = (firstVisibleItem + visibleItemCount) - (listView.getHeaderViewsCount() + listView.getFooterViewsCount());
        if (games != null) {
            GamesFragment.setOffset(games, reached);
        } else {
            OfferWallFragment.setPageIndex(apps, reached);
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
        if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            return;
        }
        OfferLoader loader;
        if (games != null) {
            if (GamesFragment.getOffset(games) != GamesFragment.getItemCount(games)
                    || GamesFragment.getLoadMoreFooter(games).getFooterViewOptions() == 3) {
                return;
            }
            loader = GamesFragment.getLoader(games);
        } else {
            if (OfferWallFragment.getPageIndex(apps) != OfferWallFragment.getLoadedCount(apps)
                    || OfferWallFragment.getFooterView(apps).getFooterViewOptions() == 3) {
                return;
            }
            loader = OfferWallFragment.getLoader(apps);
        }
        loader.requestAds(loader.currentPage + 1);
    }
}
