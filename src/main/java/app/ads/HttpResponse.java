/*
 * Holds the result of one request: the status code, the raw body bytes and the response headers,
 * all final fields set once by the constructor.
 */
package app.ads;

import java.util.List;
import java.util.Map;

/**
 * Status, body and headers of one HttpRequest.
 */
public final class HttpResponse {
    public final int status;
    public final byte[] body;
    public final Map<String, List<String>> headers;

    public HttpResponse(int status, byte[] body, Map<String, List<String>> headers) {
        this.status = status;
        this.body = body;
        this.headers = headers;
    }
}
