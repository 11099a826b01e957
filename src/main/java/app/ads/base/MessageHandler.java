package app.ads.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.duapps.ad.base.NioActivity;

/**
 * Close countdown of NioActivity: each tick (what 0, once a second) shows the seconds left of
 * pt2; at zero the count goes and the close control shows.
 */
public final class MessageHandler extends Handler {
    public final NioActivity activity;

    public MessageHandler(NioActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what != 0 || NioActivity.getCloseText(activity) == null) {
            return;
        }
        if (NioActivity.getPt2(activity) > 0) {
            NioActivity.getCloseText(activity).setVisibility(View.VISIBLE);
            NioActivity.getCloseText(activity).setText(String.valueOf(NioActivity.decrementPt2(activity)));
            NioActivity.postDelayedMessage(activity);
        } else {
            NioActivity.getCloseText(activity).setVisibility(View.GONE);
            NioActivity.getCloseIcon(activity).setVisibility(View.VISIBLE);
        }
    }
}
