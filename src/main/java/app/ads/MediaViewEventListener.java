/*
 * Implements every MediaViewListener callback for a DuAdMediaView. Each event, whatever its kind,
 * does the same thing: it calls the static DuAdMediaView.getMediaView with the wrapped view. The
 * returned value and the event's arguments are ignored.
 */
package app.ads;

import com.duapps.ad.DuAdMediaView;
import com.facebook.ads.MediaView;
import com.facebook.ads.MediaViewListener;

/**
 * Forwards Facebook MediaView events to DuAdMediaView
 */
public final class MediaViewEventListener implements MediaViewListener {
    /**
     * Set at construction; every callback passes this view, not the mediaView argument it
     * receives.
     */
    public final DuAdMediaView view;

    public MediaViewEventListener(DuAdMediaView view) {
        this.view = view;
    }

    @Override
    public final void onPlay(MediaView mediaView) {
        DuAdMediaView.getMediaView(view);
    }

    @Override
    public final void onPause(MediaView mediaView) {
        DuAdMediaView.getMediaView(view);
    }

    @Override
    public final void onComplete(MediaView mediaView) {
        DuAdMediaView.getMediaView(view);
    }

    @Override
    public final void onEnterFullscreen(MediaView mediaView) {
        DuAdMediaView.getMediaView(view);
    }

    @Override
    public final void onExitFullscreen(MediaView mediaView) {
        DuAdMediaView.getMediaView(view);
    }

    @Override
    public final void onVolumeChange(MediaView mediaView, float v) {
        DuAdMediaView.getMediaView(view);
    }

    @Override
    public final void onFullscreenBackground(MediaView mediaView) {
        DuAdMediaView.getMediaView(view);
    }

    @Override
    public final void onFullscreenForeground(MediaView mediaView) {
        DuAdMediaView.getMediaView(view);
    }
}
