package app.ads;

import android.view.View;

import com.duapps.ad.InterstitialAdActivity;

/**
 * Close button listener. A click passes to InterstitialAdActivity.dismiss, the same call
 * ActivityCallbackAdapter makes in onAdClicked.
 */
public final class DismissClickListener implements View.OnClickListener {
    public final InterstitialAdActivity activity;

    public DismissClickListener(InterstitialAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View source) {
        InterstitialAdActivity.dismiss(this.activity);
    }
}
