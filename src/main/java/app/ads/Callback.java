package app.ads;

import android.view.View;

/**
 * The host of a BaseAdView.
 */
public interface Callback {
    void onSetContentView(View view);

    void onClose();
}
