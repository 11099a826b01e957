package app.ads;

import android.view.View;

import com.duapps.ad.InterstitialAdActivity;

/**
 * Close button listener. A click passes to InterstitialAdActivity.dismiss, the same call
 * ActivityCallbackAdapter makes in onStop.
 */
public final class CloseClickListener2 implements View.OnClickListener {
    public final InterstitialAdActivity activity;

    public CloseClickListener2(InterstitialAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View source) {
        InterstitialAdActivity.dismiss(this.activity);
    }
}
