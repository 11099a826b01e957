/*
 * Builds and sends the SDK's side requests to its server. requestConfig and requestCache each GET
 * the url made by url(type), which takes the shared request params, adds sType, and passes the
 * callback the request and its SystemClock.elapsedRealtime start. applyResponse and
 * applyCacheResponse write a response into AdConfig2's preferences: one "config_<pid>" string per
 * placement, or the "cache_timeout" long. requestPassword does not use Http.get; it hands a
 * FetchTask to TaskExecutor.
 */
package app.ads;

import android.content.Context;
import android.os.SystemClock;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;
import java.util.List;

/**
 * The SDK's requests to its server besides the ad lists: the placements' waterfall configs
 * ("config"), the cache settings ("cache") and a package's password (FetchTask).
 */
public final class AdRequest {
    public static final String TAG = "AdRequest";
    public static String baseUrl = "https://ads.example/adunion/slot/getDlAd?";
    public final Context context;

    public interface RequestCallback {
    }

    public AdRequest(Context context) {
        // Keeps the application context, so a request held by its callback does not keep an
        // activity alive.
        this.context = context.getApplicationContext();
    }

    public static Context getContext(AdRequest request) {
        return request.context;
    }

    public void requestConfig() throws MalformedURLException {
        Http.get(url("config"), new AdRequestCallback(this, SystemClock.elapsedRealtime()),
                AdSettings.getTimeout(context));
    }

    public void requestCache() throws MalformedURLException {
        Http.get(url("cache"), new AdCacheRequestCallback(this, SystemClock.elapsedRealtime()),
                AdSettings.getTimeout(context));
    }

    public void requestPassword(String packageName, String password, RequestCallback callback) {
        TaskExecutor.execute(new FetchTask(this, packageName, password, callback));
    }

    public URL url(String type) throws MalformedURLException {
        List<Param> params = RequestParams.build(context, CacheRegistry.getRequestConfig(context), true);
        params.add(new Param("sType", type));
        // baseUrl already ends in '?', so the encoded params form the query string directly, with
        // sType among them.
        return new URL(baseUrl + ParamEncoder.encode(params));
    }

    /**
     * "datas" maps each pid to its waterfall config, which PlacementConfigCache reads through
     * AdUtils.getConfigJson.
     */
    public static void applyResponse(AdRequest request, JSONObject json) throws JSONException {
        JSONObject datas = json.getJSONObject("datas");
        for (Iterator<String> pids = datas.keys(); pids.hasNext(); ) {
            String pid = pids.next();
            // Each pid gets its own entry and nothing is removed, so a pid missing from a later
            // response keeps its earlier config.
            AdConfig2.prefs(request.context).edit()
                    .putString("config_" + pid, datas.getJSONObject(pid).toString()).apply();
        }
    }

    /**
     * "datas.cacheTimeout" is how long, in ms, a loaded ad stays valid.
     */
    public static void applyCacheResponse(JSONObject json) throws JSONException {
        // The method is static and has no request, so it writes through the SDK manager's context.
        long timeout = json.getJSONObject("datas").getLong("cacheTimeout");
        AdConfig2.putLong(AdSdkManager.getContext(AdSdkManager.getInstance()), "cache_timeout", timeout);
    }
}
