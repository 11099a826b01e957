package app.ads;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.duapps.ad.stats.DuAdCacheProvider;

import org.json.JSONObject;

/**
 * Reads the served ads that AdCacheWriter keeps in zone 5 of the ad cache provider.
 */
public class AdStore {
    public static AdStore instance;
    public Context context;

    public AdStore(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AdStore getInstance(Context context) {
        if (instance == null) {
            instance = new AdStore(context);
        }
        return instance;
    }

    /**
     * The stored ad of a package, or null when no ad brought it or the row cannot be read.
     */
    public AdConfig getByPackage(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(DuAdCacheProvider.tableUri(context, 5),
                    new String[]{"data"}, "pkgName=?", new String[]{packageName}, "ctime DESC");
            if (cursor != null && cursor.moveToFirst()) {
                return AdConfig.fromJson(new JSONObject(cursor.getString(0)).getJSONObject("data"));
            }
        } catch (Exception e) {
            // An unreadable row counts as no ad.
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
