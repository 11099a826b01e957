package app.ads;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Carries out a server postback: each url of its "urls" list is called once.
 */
public final class AdRequestService {
    public static void handle(Context context, JSONObject postback) {
        JSONArray urls = postback.optJSONArray("urls");
        for (int i = 0; urls != null && i < urls.length(); i++) {
            TaskExecutor.execute(new UrlPinger(urls.optString(i), null));
        }
    }
}
