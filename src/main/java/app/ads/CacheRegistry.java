package app.ads;

import android.content.Context;
import android.util.SparseArray;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The app's ad placements, from the json config the app starts the SDK with (json.txt): "appKey", and
 * lists "native" (kept as persistent places) and "offerwall" (kept as eternal places) of
 * {"pid": int, "fbids": [Facebook placement id, ...], "amid": AdMob unit id}. Only a listed pid
 * ever loads ads.
 */
public final class CacheRegistry {
    public static CacheRegistry instance;

    public String appKey = "";
    public final SparseArray<List<String>> eternalPlaces = new SparseArray<>();
    public final SparseArray<List<String>> persistentPlaces = new SparseArray<>();
    public final Set<Integer> nativePlaces = new HashSet<>();
    public final SparseArray<String> placementIds = new SparseArray<>();
    public final SparseArray<String> admobIds = new SparseArray<>();

    /**
     * Empty until AdSdkManager.init loads the app's json into it.
     */
    public static synchronized CacheRegistry getInstance(Context context) {
        if (instance == null) {
            instance = new CacheRegistry();
        }
        return instance;
    }

    public static void init(Context context) {
        getInstance(context);
    }

    public static String getAppKey(Context context) {
        return getInstance(context).appKey;
    }

    /**
     * The source key sent with the request params: the app key.
     */
    public static String getRequestConfig(Context context) {
        return getAppKey(context);
    }

    public synchronized void load(String json) throws Exception {
        JSONObject config = new JSONObject(json);
        appKey = config.optString("appKey");
        loadPlaces(config.optJSONArray("native"), persistentPlaces, true);
        loadPlaces(config.optJSONArray("offerwall"), eternalPlaces, false);
    }

    public void loadPlaces(JSONArray places, SparseArray<List<String>> target, boolean nativePlace) {
        for (int i = 0; places != null && i < places.length(); i++) {
            JSONObject place = places.optJSONObject(i);
            if (place == null) {
                continue;
            }
            int pid = place.optInt("pid");
            List<String> ids = new ArrayList<>();
            JSONArray fbids = place.optJSONArray("fbids");
            for (int j = 0; fbids != null && j < fbids.length(); j++) {
                ids.add(fbids.optString(j));
            }
            target.put(pid, ids);
            if (place.has("amid")) {
                admobIds.put(pid, place.optString("amid"));
            }
            if (nativePlace) {
                nativePlaces.add(pid);
            }
            if (!ids.isEmpty()) {
                placementIds.put(pid, ids.get(0));
            }
        }
    }

    public List<String> getPlacementIds(int pid) {
        List<String> ids = persistentPlaces.get(pid, eternalPlaces.get(pid));
        return ids == null ? new ArrayList<String>() : new ArrayList<>(ids);
    }

    public String getFirstPlacementId(int pid) {
        return placementIds.get(pid);
    }
}
