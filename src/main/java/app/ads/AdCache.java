package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;

import java.util.Collections;
import java.util.List;

/**
 * Keeps ads on disk in a preferences file, one JSON entry per ad id; a later ad with the same id
 * replaces the earlier one.
 */
public class AdCache {
    public static AdCache instance;
    public final SharedPreferences prefs;

    public AdCache(Context context, String name) {
        prefs = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static synchronized AdCache getInstance(Context context) {
        if (instance == null) {
            instance = new AdCache(context, "ad_cache");
        }
        return instance;
    }

    public void save(List<AdConfig> ads) {
        SharedPreferences.Editor editor = prefs.edit();
        for (AdConfig ad : ads) {
            try {
                editor.putString(String.valueOf(ad.adId), AdConfig.toJson(ad).toString());
            } catch (JSONException e) {
            }
        }
        editor.apply();
    }

    public void put(AdConfig ad) {
        save(Collections.singletonList(ad));
    }
}
