/*
 * Runs on a worker thread to refresh a content-provider ad cache table (zone 5). It first deletes
 * rows whose ctime is older than the configured cache timeout, then stores one row per package for
 * each ad with cacheMode 1 and a package name. The static write wraps a plain ad list in a
 * response and submits a writer to TaskExecutor. Each row holds the ad id, the package, a JSON
 * wrapper of the ad and its write time, and every failure is swallowed.
 */
package app.ads;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.duapps.ad.stats.DuAdCacheProvider;

import org.json.JSONObject;

import java.util.List;

/**
 * Drops expired entries from the ad cache and writes the cacheable ads of an
 * {@link AdResponse} into it.
 */
public final class AdCacheWriter implements Runnable {
    public final AdDataStore manager;
    public final AdResponse adGroup;

    public AdCacheWriter(AdDataStore manager, AdResponse adGroup) {
        this.manager = manager;
        this.adGroup = adGroup;
    }

    /**
     * Writes the given ads on a worker thread, the same way as a response's items.
     */
    public static void write(Context context, List<AdConfig> ads) {
        AdResponse response = new AdResponse();
        response.items.addAll(ads);
        TaskExecutor.execute(new AdCacheWriter(AdDataStore.getInstance(context), response));
    }

    @Override
    public final void run() {
        // With nothing to write, the expiry delete is skipped too.
        if (adGroup == null || adGroup.items == null || adGroup.items.size() == 0) {
            return;
        }
        AdDataStore adManager = manager;
        long timestamp = AdConfig2.getCacheTimeout(adManager.appContext);
        // Rows written before this cutoff are expired; for example, now at 10,000,000 ms with a
        // timeout of 3,600,000 gives a cutoff of 6,400,000.
        long diff = System.currentTimeMillis() - timestamp;
        // A failed delete is ignored so that the writes below still run.
        try {
            Context context = adManager.appContext;
            String[] whereArgs = {Long.toString(diff)};
            int zone = 5;
            Uri uri = DuAdCacheProvider.tableUri(context, zone);
            String where = "ctime<?";
            context.getContentResolver().delete(uri, where, whereArgs);
        } catch (Throwable e) {
        }
        try {
            for (AdConfig adConfig : adGroup.items) {
                if (adConfig.cacheMode == 1) {
                    String pkgName = adConfig.packageName;
                    // The package name is the row key, so ads without one cannot be stored and are
                    // skipped.
                    if (!TextUtils.isEmpty(pkgName)) {
                        try {
                            ContentValues values = new ContentValues(5);
                            values.put("ad_id", Long.valueOf(adConfig.adId));
                            values.put("pkgName", pkgName);
                            JSONObject object = new JSONObject();
                            // The ad's JSON is nested under a data key, and the whole object is
                            // stored as a string in the data column.
                            object.put("data", AdConfig.toJson(adConfig));
                            values.put("data", object.toString());
                            // This write time is what the expiry delete later compares against.
                            values.put("ctime", Long.valueOf(System.currentTimeMillis()));
                            String[] whereArgs = {pkgName};
                            Context context = manager.appContext;
                            // update the existing row of this package, insert when there is none;
                            // one writer at a time, so writers of the same ads add no second row
                            synchronized (AdCacheWriter.class) {
                                if (context.getContentResolver().update(DuAdCacheProvider.tableUri(context, 5), values,
                                        "pkgName=?", whereArgs) == 0) {
                                    context.getContentResolver().insert(DuAdCacheProvider.tableUri(context, 5), values);
                                }
                            }
                        } catch (Throwable e) {
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Per-ad failures are caught inside the loop so that later ads still get written; only
            // an error escaping the loop itself ends the run here.
            return;
        }
    }
}
