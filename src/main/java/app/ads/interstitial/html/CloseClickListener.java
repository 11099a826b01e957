package app.ads.interstitial.html;

import android.view.View;

import com.duapps.ad.interstitial.html.HtmlActivity;

/**
 * Close icon of HtmlActivity; finishing sends the dismissed broadcast.
 */
public final class CloseClickListener implements View.OnClickListener {
    public final HtmlActivity activity;

    public CloseClickListener(HtmlActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
