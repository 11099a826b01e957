package app.ads;

import android.content.Context;
import android.webkit.WebView;
import android.widget.RelativeLayout;

/**
 * Holds the WebView of an HTML ad, sized from the ad's maxWidth / maxHeight in dp (300 x 400 dp
 * when the ad gives none).
 */
public final class BannerView {
    public WebView webView;

    public BannerView(Context context, AdConfig adInfo) {
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(false);
        int width = adInfo != null && adInfo.maxWidth > 0 ? adInfo.maxWidth : 300;
        int height = adInfo != null && adInfo.maxHeight > 0 ? adInfo.maxHeight : 400;
        webView.setLayoutParams(new RelativeLayout.LayoutParams(CommonUtils.dpToPx(context, width),
                CommonUtils.dpToPx(context, height)));
    }
}
