package app.ads;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.duapps.ad.stats.DuAdCacheProvider;

/**
 * Asks the ad server for an ad when a package that no ad brought is installed, and keeps the
 * served ads under that package in zone 2 of the ad cache provider (pkgName, cdata, ctime), where
 * PackageReceiver finds them within the cache window.
 */
public class AdLoader {
    public static AdLoader instance;
    public final Context context;

    public AdLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AdLoader getInstance(Context context) {
        if (instance == null) {
            instance = new AdLoader(context);
        }
        return instance;
    }

    /**
     * Fetches one ad for the first native placement of json.txt. The two flags change nothing here.
     */
    public void requestAd(final String packageName, boolean flag1, boolean flag2) {
        CacheRegistry registry = CacheRegistry.getInstance(context);
        if (TextUtils.isEmpty(packageName) || registry.nativePlaces.isEmpty()) {
            return;
        }
        int pid = registry.nativePlaces.iterator().next();
        AdFetcher.getInstance(context).fetchAdsFor(pid, "install", 1, AdFetcher.nativeUrl, "pkg_",
                new RequestCallback<AdResponse>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                    }

                    @Override
                    public void onSuccess(int statusCode, AdResponse response) {
                        if (statusCode != 200 || response == null || response.items == null) {
                            return;
                        }
                        for (AdConfig ad : response.items) {
                            try {
                                ContentValues values = new ContentValues(3);
                                values.put("pkgName", packageName);
                                values.put("cdata", AdConfig.toJson(ad).toString());
                                values.put("ctime", System.currentTimeMillis());
                                context.getContentResolver().insert(DuAdCacheProvider.tableUri(context, 2), values);
                            } catch (Exception e) {
                                // A row that cannot be written is skipped.
                            }
                        }
                    }
                }, "normal", 1);
    }

    /**
     * Reports how a password lookup ended: 200 with the password, else its error code.
     */
    public static void reportStatus(AdLoader loader, int code, boolean success) {
        AdStats.send(loader.context, "pw", code, success);
    }
}
