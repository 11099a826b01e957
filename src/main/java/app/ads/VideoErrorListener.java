package app.ads;

import android.media.MediaPlayer;
import android.view.View;

/**
 * A video that cannot play gets its close button at once.
 */
public final class VideoErrorListener implements MediaPlayer.OnErrorListener {
    public final VideoAdView owner;

    public VideoErrorListener(VideoAdView owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        if (owner.closeButton != null) {
            owner.closeButton.setVisibility(View.VISIBLE);
        }
        return false;
    }
}
