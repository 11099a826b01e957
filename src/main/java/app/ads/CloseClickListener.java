package app.ads;

import android.view.View;

/**
 * Click handler for the video close button; it forwards the click to the owner's callback.
 */
public final class CloseClickListener implements View.OnClickListener {

    public final VideoAdView owner;

    public CloseClickListener(VideoAdView videoAdView) {
        owner = videoAdView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        owner.callback.onClose();
    }
}
