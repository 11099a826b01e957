/*
 * Turns taps on the RecommendFragment list into ad clicks: header taps and out-of-range positions
 * are ignored, and only AdController items are forwarded to an AdClickHandler tagged with the
 * "offerwall" source.
 */
package app.ads;

import android.view.View;
import android.widget.AdapterView;

import app.ads.core.model.AdDetails;

public final class OfferwallItemClickListener implements AdapterView.OnItemClickListener {
    public final RecommendFragment host;

    public OfferwallItemClickListener(RecommendFragment owner) {
        this.host = owner;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (position < RecommendFragment.getListView(host).getHeaderViewsCount()) {
            return;
        }
        // Shifts the list position to an adapter index; for example, with one header, tap 3 maps
        // to item 2.
        position -= RecommendFragment.getListView(host).getHeaderViewsCount();
        if (position >= RecommendFragment.getAdapter(host).getCount()) {
            return;
        }
        AdDetails item = RecommendFragment.getAdapter(host).getAdAt(position);
        if (item instanceof AdController) {
            // The handler is created on the first click and stored on the fragment for reuse.
            if (RecommendFragment.getTracker(host) == null) {
                RecommendFragment.setTracker(host, new AdClickHandler(host.context));
            }
            AdClickHandler adClickHandler = RecommendFragment.getTracker(host);
            AdConfig parent = ((AdController) item).adInfo;
            // The controller's AdConfig is wrapped, and "offerwall" is passed as its second
            // argument.
            DownloadAdInfo adInfo = new DownloadAdInfo(parent, "offerwall");
            adClickHandler.handleAdClick(adInfo);
        }
    }
}
