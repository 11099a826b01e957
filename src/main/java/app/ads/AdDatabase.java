/*
 * Reads every entry of the ad_items preferences file as a label, type and count. The label is the
 * preference key and the value is a JSON object. Entries whose value is not JSON are skipped, and
 * a missing type or count reads as 0. getInstance keeps one shared object built on the application
 * context.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stored counts by label, each kept as {"type": int, "count": int} in preferences "ad_items".
 */
public final class AdDatabase {
    public static AdDatabase instance;
    public final SharedPreferences prefs;

    public AdDatabase(Context context) {
        this.prefs = context.getSharedPreferences("ad_items", Context.MODE_PRIVATE);
    }

    public static synchronized AdDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new AdDatabase(context.getApplicationContext());
        }
        return instance;
    }

    public List<ItemEntry> getEntries() {
        List<ItemEntry> entries = new ArrayList<>();
        for (Map.Entry<String, ?> stored : prefs.getAll().entrySet()) {
            try {
                // String.valueOf turns any stored type into text, so a non-string value also
                // reaches the JSON parse and is skipped when the parse fails.
                JSONObject json = new JSONObject(String.valueOf(stored.getValue()));
                ItemEntry entry = new ItemEntry();
                entry.label = stored.getKey();
                entry.type = json.optInt("type");
                entry.count = json.optInt("count");
                entries.add(entry);
            } catch (Exception e) {
            }
        }
        return entries;
    }
}
