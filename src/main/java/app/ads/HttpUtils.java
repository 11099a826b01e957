package app.ads;

import java.io.IOException;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * Plain GET requests through HttpRequest.
 */
public final class HttpUtils {
    private HttpUtils() {
    }

    public static HttpResponse request(URL url, Map<String, List<String>> headers) throws IOException {
        return new HttpRequest(url.toString(), "GET", headers).execute();
    }

    /**
     * Sends the request and drops the answer, as a ping does.
     */
    public static void send(URL url, Map<String, List<String>> headers) throws IOException {
        request(url, headers);
    }
}
