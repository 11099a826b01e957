/*
 * Ends the ad's NioActivity when its close control is tapped, by calling finish on the activity
 * given at construction.
 */
package app.ads.base;

import android.view.View;

import com.duapps.ad.base.NioActivity;

/**
 * Close control of NioActivity.
 */
public final class CloseClickListener implements View.OnClickListener {
    public final NioActivity activity;

    public CloseClickListener(NioActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
