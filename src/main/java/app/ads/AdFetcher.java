/*
 * Starts ad requests for the whole process through one instance built on the application context.
 * Each fetch method calls the caller's RequestCallback.onStart, fails at once with code 1000 when
 * there is no network, and otherwise hands a LoadParams or SlotFetchTask runnable to the shared
 * TaskExecutor pool. Results therefore reach the callback later, from a pool thread, through code
 * in those runnables. Building the instance also queues a CacheCleaner on the same pool. A static
 * helper turns the entries stored in AdDatabase into one JSON string.
 */
package app.ads;

import android.content.Context;
import android.util.DisplayMetrics;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AdFetcher {
    public static final String TAG = "";
    /**
     * Mutable static base URL read by both fetchAds and fetchNativeAd, so changing it affects
     * every later request of those two kinds.
     */
    public static String nativeUrl = "https://ads.example/adunion/slot/getDlAd?";
    public static String rtbUrl = "https://ads.example/adunion/rtb/fetchAd?";
    public static String rtbSdkUrl = "https://ads.example/adunion/rtb/sdkFetchRTBAd?";
    /**
     * Set on the first getInstance call and reused after that.
     */
    public static AdFetcher instance;
    public Context context;

    /**
     * Each construction queues a CacheCleaner task, so building extra instances directly also
     * queues extra cleanups.
     */
    public AdFetcher(Context context) {
        this.context = context;
        TaskExecutor.execute(new CacheCleaner(this));
    }

    /**
     * Static accessor so other classes in the package can reach the fetcher's context.
     */
    public static Context getContext(AdFetcher fetcher) {
        return fetcher.context;
    }

    /**
     * Synchronized so two racing threads cannot build two instances; keeping the application
     * context means the singleton never holds on to an Activity.
     */
    public static synchronized AdFetcher getInstance(Context context) {
        if (instance == null) {
            instance = new AdFetcher(context.getApplicationContext());
        }

        return instance;
    }

    /**
     * Fetches a page of offerwall ads.
     */
    public final void fetchAds(int slotId, int pageNum, RequestCallback<AdResponse> callback) {
        // Offerwall defaults: queue id "offerwall", key prefix "native_", network type "normal"
        // and 20 ads per page.
        fetchAdsFor(slotId, "offerwall", pageNum, nativeUrl, "native_", callback, "normal", 20);
    }

    public final void fetchNativeAd(int slotId, RequestCallback<AdResponse> callback, String deviceId, int orientation) {
        // Native requests always ask for page 1 with 9 ads and an empty network type.
        fetchAdFull(slotId, "native", 1, nativeUrl, "native_", callback, "", 9, deviceId, orientation);
    }

    /**
     * Fetches ads without a device id or orientation.
     */
    public final void fetchAdsFor(int slotId, String queueId, int pageNum, String url, String callbackKey, RequestCallback<AdResponse> callback, String networkType, int pageSize) {
        fetchAdFull(slotId, queueId, pageNum, url, callbackKey, callback, networkType, pageSize, null, 0);
    }

    /**
     * Builds the cache key and runs the request on the shared executor.
     */
    public final void fetchAdFull(int slotId, String queueId, int pageNum, String apiUrl,
                                  String callbackKey, RequestCallback<AdResponse> callback, String networkType,
                                  int pageSize, String deviceId, int orientation) {
        // onStart runs before the network check, so an offline caller sees onStart and then
        // onError.
        callback.onStart();

        String appKey = CacheRegistry.getAppKey(this.context);
        // Example: prefix "native_", app key "K", queue "offerwall", slot 5 and page 2 give
        // "native_K_offerwall_5_2".
        String key = callbackKey + appKey + "_" + queueId + "_" + slotId + "_" + pageNum;

        // Offline, no task is queued and the callback gets code 1000 on the calling thread.
        if (!CommonUtils.isNetworkAvailable(this.context)) {
            callback.onError(1000, AdError.Messages.NO_NETWORK);
            return;
        }

        TaskExecutor taskExecutor = TaskExecutor.getInstance();
        LoadParams cpmsFetcher = new LoadParams(
                this,
                appKey,
                pageSize,
                pageNum,
                slotId,
                queueId,
                networkType,
                deviceId,
                orientation,
                apiUrl,
                key,
                callback
        );
        taskExecutor.executor.execute(cpmsFetcher);
    }

    /**
     * Display metrics are read on the calling thread, before the network check, and passed to
     * SlotFetchTask.
     */
    public final void fetchAd(int slotId, RequestCallback<AdResponse> callback, String extra) {
        callback.onStart();

        String appKey = CacheRegistry.getAppKey(this.context);
        DisplayMetrics displayMetrics = this.context.getResources().getDisplayMetrics();

        if (!CommonUtils.isNetworkAvailable(this.context)) {
            callback.onError(1000, AdError.Messages.NO_NETWORK);
            return;
        }

        TaskExecutor taskExecutor = TaskExecutor.getInstance();
        SlotFetchTask slotFetchTask = new SlotFetchTask(this, appKey, displayMetrics, slotId, extra, callback);
        taskExecutor.executor.execute(slotFetchTask);
    }

    /**
     * Serializes the stored entries to JSON, or returns null if there are none.
     */
    public static String buildAdsJson(Context context) {
        // Returns null both when the database gives no list and when the list is empty.
        List<ItemEntry> itemList = AdDatabase.getInstance(context).getEntries();

        if (itemList != null && itemList.size() != 0) {
            JSONObject jsonObject = new JSONObject();
            JSONObject itemsJson = new JSONObject();

            try {
                Iterator iterator = itemList.iterator();

                while (iterator.hasNext()) {
                    ItemEntry itemEntry = (ItemEntry) iterator.next();
                    JSONObject entryJson = new JSONObject();

                    entryJson.put("", itemEntry.type);
                    entryJson.put("", itemEntry.count);
                    // Entries are keyed by label, so a later entry with the same label replaces
                    // the earlier one.
                    itemsJson.put(itemEntry.label, entryJson);
                }

                jsonObject.put("", itemsJson);
            } catch (JSONException e) {
            }

            // A JSONException leaves the object with whatever was put before it, and that partial
            // text is still returned.
            return jsonObject.toString();
        }

        return null;
    }
}
