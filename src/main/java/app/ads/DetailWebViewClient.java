package app.ads;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Web view client of the HTML interstitial. A link followed right after the user tapped the page
 * is the ad's click and leaves the page to AdContext; any other load stays in the page.
 */
public final class DetailWebViewClient extends WebViewClient {
    public final AdContext adContext;

    public DetailWebViewClient(AdContext adContext) {
        this.adContext = adContext;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        long now = System.currentTimeMillis();
        if (adContext.startTime <= 0 || now < adContext.startTime || now > adContext.endTime) {
            return false;
        }
        adContext.startTime = 0L;
        adContext.endTime = 0L;
        AdContext.handleClick(adContext, url);
        return true;
    }
}
