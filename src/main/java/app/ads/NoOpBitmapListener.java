package app.ads;

import android.graphics.Bitmap;

/**
 * The ImageLoader's default callback for callers that pass none: ignores both results.
 */
public final class NoOpBitmapListener implements ImageCallback {
    public final ImageLoader loader;

    public NoOpBitmapListener(ImageLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void onSuccess(Bitmap bitmap) {
    }

    @Override
    public final void onError() {
    }
}
