package app.ads;

import android.media.MediaPlayer;
import android.view.View;

/**
 * Shows the close button once the video has played to its end.
 */
public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public final VideoAdView owner;

    public VideoCompletionListener(VideoAdView owner) {
        this.owner = owner;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        if (owner.closeButton != null) {
            owner.closeButton.setVisibility(View.VISIBLE);
        }
    }
}
