/*
 * Maps a clicked list row to an ad of the offer wall's adapter and starts its click handling. The
 * fragment's AdClickHandler is created on the first ad click and reused after that.
 */
package app.ads;

import android.view.View;
import android.widget.AdapterView;

import app.ads.core.model.AdDetails;

/**
 * Row clicks of the apps tab: an AdController row goes to AdClickHandler; header and footer rows
 * are ignored.
 */
public final class OfferItemClickListener implements AdapterView.OnItemClickListener {
    public final OfferWallFragment fragment;

    public OfferItemClickListener(OfferWallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header rows shift positions: with 1 header, position 3 becomes index 2. A header gives a
        // negative index and a footer an index at or past the count, and the check below drops
        // both.
        int index = position - OfferWallFragment.getListView(this.fragment).getHeaderViewsCount();
        if (index < 0 || index >= OfferWallFragment.getAdapter(this.fragment).getCount()) {
            return;
        }
        AdDetails item = OfferWallFragment.getAdapter(this.fragment).getAdAt(index);
        if (item instanceof AdController) {
            if (OfferWallFragment.getTask(this.fragment) == null) {
                OfferWallFragment.setTask(this.fragment, new AdClickHandler(this.fragment.context));
            }
            OfferWallFragment.getTask(this.fragment).handleAdClick(new DownloadAdInfo(((AdController) item).adInfo, "offerwall"));
        }
    }
}
