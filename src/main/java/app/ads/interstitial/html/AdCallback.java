package app.ads.interstitial.html;

import app.ads.Listener;

import com.duapps.ad.interstitial.html.HtmlActivity;

/**
 * Sends the clicked broadcast of the HtmlActivity when its page is clicked.
 */
public final class AdCallback implements Listener {
    public final HtmlActivity activity;

    public AdCallback(HtmlActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdClick(String url) {
        HtmlActivity.broadcastClick(activity);
    }
}
