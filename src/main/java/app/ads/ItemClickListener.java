/*
 * Turns a tap on a row of the GamesFragment list into an ad click. Header rows are ignored, and
 * the position is shifted past them to find the adapter item. If that item is an AdController, its
 * ad info goes to the fragment's AdClickHandler, created on first use, tagged with the source
 * offerwall.
 */
package app.ads;

import android.view.View;
import android.widget.AdapterView;

import app.ads.core.model.AdDetails;

public final class ItemClickListener implements AdapterView.OnItemClickListener {
    public final GamesFragment fragment;

    public ItemClickListener(GamesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position >= GamesFragment.getListView(this.fragment).getHeaderViewsCount()) {
            // With one header view, position 3 maps to adapter index 2. Footer taps give an index
            // at or past the count and are ignored.
            int index = position - GamesFragment.getListView(this.fragment).getHeaderViewsCount();
            if (index < GamesFragment.getAdapter(this.fragment).getCount()) {
                AdDetails item = GamesFragment.getAdapter(this.fragment).getAdAt(index);
                if (item instanceof AdController) {
                    if (GamesFragment.getClickHandler(this.fragment) == null) {
                        GamesFragment.setClickHandler(this.fragment, new AdClickHandler(this.fragment.context));
                    }

                    GamesFragment.getClickHandler(this.fragment).handleAdClick(new DownloadAdInfo(((AdController)
                            item).adInfo, "offerwall"));
                }

            }
        }
    }
}
