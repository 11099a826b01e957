package app.ads;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;

import com.duapps.ad.stats.DuAdCacheProvider;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

import app.ads.stats.EventLogger;
import app.util.Analytics;

/**
 * Handles package-install broadcasts: optionally logs the install, then matches the package
 * against stored ad records.
 */
public class PackageReceiver {
    private static final String TAG = PackageReceiver.class.getSimpleName();

    public static void onPackageAdded(final Context context, final Intent intent) {
        if (context == null || intent == null) {
            return;
        }

        String action = intent.getAction();
        if (!Intent.ACTION_PACKAGE_ADDED.equals(action)) {
            return;
        } else {
            // True when an existing package is being updated rather than newly installed;
            // handlePackage ignores updates.
            final boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
            String dataString = intent.getDataString();
            String packageName = null;
            if (dataString != null) {
                // The data string has the form "package:<name>", so "package:com.example.app"
                // yields "com.example.app". A null data string leaves packageName null.
                URI uri = URI.create(dataString);
                packageName = uri.getSchemeSpecificPart();
            }
            if (AdSettings.isEnabled(context)
                    && AdSettings.getMinVersion(context) >= 1
                    && AdSettings.isEnabled(context)) {
                // The logger is initialised before use so that the static instance is set.
                EventLogger.init(context);
                EventLogger logger = EventLogger.instance;
                try {
                    logger.log(
                            "native",
                            new JSONStringer().object().key("key").value("thista")
                                    .key("adpkg").value(CommonUtils.base64Encode(packageName))
                                    .key("ac").value(replacing ? 1 : 0).key("ts")
                                    .value(System.currentTimeMillis()).endObject().toString(),
                            0);
                } catch (JSONException e) {
                    // ignored
                }
            }
            // Runs whether or not the log event was written.
            handlePackage(context, replacing, packageName);
        }
    }

    /**
     * Acts only on fresh installs while ads are enabled. Packages with no stored ad record trigger
     * an ad request keyed by the package name.
     */
    public static void handlePackage(final Context context, final boolean replacing,
            final String packageName) {
        if (replacing || !AdSettings.isEnabled(context)) {
            return;
        }

        AdStore store = AdStore.getInstance(context);
        AdConfig adInfo = store.getByPackage(packageName);
        if (adInfo == null) {
            AdLoader.getInstance(context).requestAd(packageName, false, false);
        } else {
            List<AdConfig> cachedInfo = null;
            // With a cache window of zero or less, no new request is made for a package that
            // already has a record.
            if (AdSettings.getCacheMinutes(context) > 0) {
                if (!TextUtils.isEmpty(packageName)) {
                    // Cached entries of this package written within the cache window
                    String[] columns = {"cdata", "ctime"};
                    int cacheMinutes = AdSettings.getCacheMinutes(store.context);
                    String[] selectionArgs = {packageName,
                            String.valueOf(System.currentTimeMillis() - cacheMinutes * 60 * 1000L)};
                    cachedInfo = new ArrayList<>();
                    Cursor cursor = null;
                    try {
                        cursor = store.context.getContentResolver().query(
                                DuAdCacheProvider.tableUri(store.context, 2), columns,
                                "pkgName=? AND ctime>= ?", selectionArgs, null);
                        if (cursor != null) {
                            // One row with bad JSON ends the loop through the outer catch. Rows
                            // read before it stay in the list.
                            while (cursor.moveToNext()) {
                                cachedInfo.add(AdConfig.fromJson(new JSONObject(cursor.getString(0))));
                            }
                        }
                    } catch (Exception e) {
                        // ignored
                    } finally {
                        if (cursor != null && !cursor.isClosed()) {
                            cursor.close();
                        }
                    }
                }
                // A fresh request is made only when nothing recent is cached, including when the
                // package name is empty.
                if (cachedInfo == null || cachedInfo.size() == 0) {
                    AdLoader.getInstance(context).requestAd(packageName, false, false);
                }
            }
            Analytics.log(context, "thi", adInfo);
            final int delay = AdSettings.getDelay(context);
            // A negative delay turns off the delayed launch; zero posts it right away.
            if (delay >= 0) {
                TaskScheduler.postDelay(new AppLauncher(context, packageName), delay);
            }
            // The package's cached rows are always dropped after handling, and delete failures are
            // ignored.
            String[] deleteArgs = {packageName};
            try {
                store.context.getContentResolver().delete(DuAdCacheProvider.tableUri(store.context, 2),
                        "pkgName=?", deleteArgs);
            } catch (Throwable e) {
                // ignored
            }
        }
    }
}
