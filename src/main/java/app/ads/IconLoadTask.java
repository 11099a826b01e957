package app.ads;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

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
        Bitmap icon = null;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(iconUrl).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            InputStream in = connection.getInputStream();
            try {
                icon = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        if (icon == null) {
            return;
        }
        task.shortcutInfo.icon = icon;
        new Handler(Looper.getMainLooper()).post(task);
    }
}
