/*
 * Reports download ads newly served from zone 5 of the ad cache provider to registered
 * subscribers. One shared tracker comes from getInstance. Its constructor sets the provider's base
 * CONTENT_URI and makes a CacheObserver on the main looper. processUri, given a changed provider
 * URI, reads every row of the zone-5 table, parses each row's data column, and hands each ad whose
 * id was not seen before to every subscriber. seenAds lives as long as the tracker, so a tracker
 * reports each ad id at most once.
 */
package app.ads;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.duapps.ad.stats.DuAdCacheProvider;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Watches the ad cache provider (CONTENT_URI and its tables) through a CacheObserver. When the
 * served ads of zone 5 change, each download ad among them that was not seen before goes to the
 * subscribers once.
 */
public class DownloadTracker {
    public static Uri CONTENT_URI;
    public static DownloadTracker instance;
    public final Context context;
    public final CacheObserver observer;
    public final List<Subscriber> callbacks = new ArrayList<>();
    public final HashSet<Integer> seenAds = new HashSet<>();

    public DownloadTracker(Context context) {
        // The application context is kept so the process-wide singleton holds no activity.
        this.context = context.getApplicationContext();
        CONTENT_URI = Uri.parse("content://" + this.context.getPackageName()
                + DuAdCacheProvider.AUTHORITY_SUFFIX);
        this.observer = new CacheObserver(this, new Handler(Looper.getMainLooper()));
    }

    public static synchronized DownloadTracker getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadTracker(context);
        }
        return instance;
    }

    public synchronized void addCallback(Subscriber subscriber) {
        // A subscriber added twice stays in the list once, so it gets each ad once.
        if (!callbacks.contains(subscriber)) {
            callbacks.add(subscriber);
        }
    }

    public static void processUri(DownloadTracker tracker, Uri uri) {
        Uri ads = DuAdCacheProvider.tableUri(tracker.context, 5);
        // Changes to any URI outside the zone-5 table are ignored.
        if (!uri.toString().startsWith(ads.toString())) {
            return;
        }
        List<DownloadAdInfo> found = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = tracker.context.getContentResolver().query(ads, new String[]{"data"}, null,
                    null, null);
            while (cursor != null && cursor.moveToNext()) {
                try {
                    DownloadAdInfo ad = DownloadAdInfo.fromJson(new JSONObject(cursor.getString(0)));
                    // seenAds.add returns false for an id already recorded, so ads read in an
                    // earlier query are not reported again; rows that parse to null are skipped.
                    if (ad != null && tracker.seenAds.add(ad.adId)) {
                        found.add(ad);
                    }
                } catch (Exception e) {
                    // A row that cannot be read is skipped.
                }
            }
        } catch (Exception e) {
            // The provider could not be read.
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        List<Subscriber> subscribers;
        synchronized (tracker) {
            // The subscribers are copied under the lock, so they are called outside it and an
            // addCallback during delivery does not disturb the loop.
            subscribers = new ArrayList<>(tracker.callbacks);
        }
        for (DownloadAdInfo ad : found) {
            for (Subscriber subscriber : subscribers) {
                subscriber.onDownloadAd(ad);
            }
        }
    }
}
