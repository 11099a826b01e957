package app.ads.interstitial.html;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.duapps.ad.interstitial.html.HtmlActivity;

/**
 * Close countdown of HtmlActivity: each tick (what 110, once a second) shows the seconds left;
 * at zero the count goes and the close icon shows.
 */
public final class AdHandler extends Handler {
    public final HtmlActivity activity;

    public AdHandler(HtmlActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what != 110 || HtmlActivity.getCloseText(activity) == null) {
            return;
        }
        if (HtmlActivity.getCloseCountdown(activity) > 0) {
            HtmlActivity.getCloseText(activity).setVisibility(View.VISIBLE);
            HtmlActivity.getCloseText(activity).setText(String.valueOf(HtmlActivity.decrementCloseCountdown(activity)));
            HtmlActivity.postDelayedMessage(activity);
        } else {
            HtmlActivity.getCloseText(activity).setVisibility(View.GONE);
            HtmlActivity.getCloseIcon(activity).setVisibility(View.VISIBLE);
        }
    }
}
