package app.ads;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;

/**
 * The SDK's JSON GET: runs on TaskExecutor and answers the callback with the status and the parsed
 * body, or with a failure code.
 */
public final class Http {
    /**
     * Status given to onFailure when the request could not be made.
     */
    public static final int ERROR_IO = -100;

    private Http() {
    }

    public abstract static class HttpCallback {
        public abstract void onSuccess(int code, Object response);

        public abstract void onFailure(int code, String message);
    }

    public static final class HttpResponse {
        public JSONObject json;
        /**
         * When the response arrived.
         */
        public long timestamp;
    }

    public static void get(final URL url, final HttpCallback callback, final long timeout) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                HttpResponse response = new HttpResponse();
                app.ads.HttpResponse raw;
                try {
                    HttpRequest request = new HttpRequest(url.toString(), "GET", new HashMap<String, List<String>>());
                    request.connectTimeout = (int) timeout;
                    request.readTimeout = (int) timeout;
                    raw = request.execute();
                } catch (Exception e) {
                    callback.onFailure(ERROR_IO, String.valueOf(e.getMessage()));
                    return;
                }
                response.timestamp = System.currentTimeMillis();
                try {
                    if (raw.body != null && raw.body.length > 0) {
                        response.json = new JSONObject(new String(raw.body, StandardCharsets.UTF_8));
                    }
                } catch (JSONException e) {
                    // A body that is not JSON comes as an empty object, with the server's status,
                    // so that the callers' reads of it fail as on a body that does not parse.
                    response.json = new JSONObject();
                }
                callback.onSuccess(raw.status, response);
            }
        });
    }
}
