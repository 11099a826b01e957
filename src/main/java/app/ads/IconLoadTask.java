package app.ads;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

/**
 * Downloads a shortcut's icon, then runs the shortcut task on the main thread. Without an icon no
 * shortcut is made.
 */
public final class IconLoadTask implements Runnable {
    public final AdFetcher fetcher;
    public final String iconUrl;
    public final ShortcutTask task;

    public IconLoadTask(AdFetcher fetcher, String iconUrl, ShortcutTask task) {
        this.fetcher = fetcher;
        this.iconUrl = iconUrl;
        this.task = task;
    }

    @Override
    public final void run() {
        Bitmap icon = ImageLoader.getInstance().downloadBitmap(iconUrl);
        if (icon == null) {
            return;
        }
        task.shortcutInfo.icon = icon;
        new Handler(Looper.getMainLooper()).post(task);
    }
}
