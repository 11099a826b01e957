package app.ads;

import android.content.Context;
import android.widget.FrameLayout;

import app.ads.core.model.AdDetails;

import java.util.ArrayList;
import java.util.List;

public abstract class OfferItemView extends FrameLayout {
    public List<AdDetails> offers = new ArrayList<>();
    public AdClickHandler clickHandler;
    public Context context;
    public boolean enabled = true;
    public int posOffset = 0;

    public OfferItemView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * The handler is created lazily if none was set. Only AdController offers are acted on; others
     * are ignored.
     */
    public final void onOfferClicked(AdDetails ad) {
        if (this.clickHandler == null) {
            this.clickHandler = new AdClickHandler(this.context);
        }

        if (ad instanceof AdController) {
            // Clicks from this view are tagged with the "offerwall" source.
            this.clickHandler.handleAdClick(new DownloadAdInfo(((AdController) ad).adInfo, "offerwall"));
        }

    }

    public void onShown() {
    }

    public void onHidden() {
    }

    public void setClickHandler(AdClickHandler adClickHandler) {
        this.clickHandler = adClickHandler;
    }

    public void setPosOffset(int posOffset) {
        this.posOffset = posOffset;
    }

    public abstract void refresh();

    public abstract boolean hasMoreData();

    public abstract List<AdDetails> filterOffers(List<AdDetails> offers);
}
