/*
 * Drives paging for a RecommendFragment list. onScroll records how far the visible range reaches,
 * and when scrolling stops with the last item in view, the next page is requested.
 */
package app.ads;

import android.widget.AbsListView;

public final class InfiniteScrollListener implements AbsListView.OnScrollListener {
    public final RecommendFragment host;

    public InfiniteScrollListener(RecommendFragment owner) {
        this.host = owner;
    }

    @Override
    public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Header and footer views are subtracted so only adapter rows count; for example, first
        // 10, visible 6, one header and one footer gives 14.
        RecommendFragment.setPageIndex(host, (firstVisibleItem + visibleItemCount) - (RecommendFragment.getListView(host).getHeaderViewsCount() + RecommendFragment.getListView(host).getFooterViewsCount()));
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
        if (RecommendFragment.getPageIndex(host) == RecommendFragment.getItemCount(host) && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // A footer option of 3 blocks any further page request.
            if (RecommendFragment.getLoadMoreFooter(host).getFooterViewOptions() == 3) {
                return;
            }
            // The loader's own currentPage is the base, so the request is always for the page
            // after it.
            RecommendFragment.getLoader(host).requestAds(RecommendFragment.getLoader(host).currentPage + 1);
        }
    }
}
