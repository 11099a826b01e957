package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * The last raw answer of each ad-list page, by its request key, with the time it came.
 */
public final class PageStore {
    public static PageStore instance;
    public final SharedPreferences prefs;

    public PageStore(Context context) {
        this.prefs = context.getSharedPreferences("ad_pages", Context.MODE_PRIVATE);
    }

    public static synchronized PageStore getInstance(Context context) {
        if (instance == null) {
            instance = new PageStore(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The stored page, or an empty entry for the key when none is stored.
     */
    public PageEntry getEntry(String key) {
        PageEntry entry = new PageEntry();
        entry.key = key;
        try {
            JSONObject json = new JSONObject(prefs.getString(key, "{}"));
            entry.content = json.optString("content", null);
            entry.time = json.optLong("time");
        } catch (JSONException e) {
        }
        return entry;
    }

    public void save(PageEntry entry) {
        try {
            String json = new JSONObject().put("content", entry.content).put("time", entry.time).toString();
            prefs.edit().putString(entry.key, json).apply();
        } catch (JSONException e) {
        }
    }

    /**
     * Drops the pages stored before the given time.
     */
    public void removeOlderThan(long time) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Map.Entry<String, ?> stored : prefs.getAll().entrySet()) {
            if (getEntry(stored.getKey()).time < time) {
                editor.remove(stored.getKey());
            }
        }
        editor.apply();
    }

    public static final class PageEntry {
        public String content;
        public long time;
        public String key;
    }
}
