/*
 * Performs one blocking HTTP or HTTPS request from the settings in its public fields and gathers
 * the whole response body in memory. Callers pass url, method and headers to the constructor, and
 * may change the timeouts, redirects or postBody before calling execute(). execute() opens the
 * connection, applies the headers, writes any POST body, and records the status and response
 * headers in fields. It then unwraps gzip, reads the error stream when the normal stream fails,
 * and returns an HttpResponse built from the code, bytes and headers. Setting cancelled stops the
 * read loop at its next chunk and leaves a partial body.
 */
package app.ads;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;

public final class HttpRequest {

    public URL url;
    public String method = HttpMethod.GET.name();
    /**
     * Stays -1 until execute() receives a status.
     */
    public int responseCode = -1;
    public Map<String, List<String>> requestHeaders;
    public Map<String, List<String>> responseHeaders;
    public boolean cancelled = false;
    public int connectTimeout;
    public int readTimeout;
    public boolean followRedirects = true;
    public byte[] postBody;

    public enum HttpMethod {
        POST, GET, HEAD;
    }

    /**
     * method is passed to setRequestMethod as given, so it must be an HTTP verb in upper case,
     * such as HttpMethod.POST.name(). Both timeouts default to 30000 ms, that is 30 s.
     */
    public HttpRequest(String url, String method, Map<String, List<String>> headers)
            throws MalformedURLException {
        this.url = new URL(url);
        this.method = method;
        this.requestHeaders = headers;
        this.connectTimeout = 30000;
        this.readTimeout = 30000;
    }

    /**
     * Executes the connection.
     *
     * @return the response
     * @throws java.io.IOException in case of network error
     */
    @SuppressWarnings("resource")
    public final HttpResponse execute() throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int bytesRead = 0;

        // 创建HttpURLConnection Object
        HttpURLConnection requestedConnection;
        if (url.toString().startsWith("https://")) {
            requestedConnection = (HttpsURLConnection) url.openConnection();
        } else {
            requestedConnection = (HttpURLConnection) url.openConnection();
        }

        // 设置重定向和超时时间
        requestedConnection.setInstanceFollowRedirects(this.followRedirects);
        requestedConnection.setConnectTimeout(this.connectTimeout);
        requestedConnection.setReadTimeout(this.readTimeout);
        requestedConnection.setRequestMethod(this.method);

        // 设置请求的Headers
        if ((this.requestHeaders != null) && (this.requestHeaders.size() > 0)) {
            Set<String> keys = this.requestHeaders.keySet();
            for (String key : keys) {
                List<String> values = this.requestHeaders.get(key);
                for (String value : values) {
                    Object[] args = new Object[]{"Setting header: ", key, value};
                    requestedConnection.setRequestProperty(key, value);
                }
            }
        }

        // 是否需要Read方式
        requestedConnection.setDoInput(true);

        // The comparison is case-sensitive, so only the exact text POST sends a body.
        if (this.method.equals(HttpMethod.POST.name())) {
            requestedConnection.setDoOutput(true);
            PrintWriter wr = null;
            try {
                OutputStream os = requestedConnection.getOutputStream();
                // Without postBody the URL's query string is sent as the body. A URL with no query
                // makes getQuery return null, and print then writes the four characters null.
                if (this.postBody == null) {
                    wr = new PrintWriter(new OutputStreamWriter(os, "UTF-8"), true);
                    String query = url != null ? url.getQuery() : null;
                    wr.print(query);
                    wr.flush();
                } else {
                    os.write(this.postBody);
                    os.flush();
                }
            } finally {
                if (wr != null) {
                    wr.close();
                }
            }
        }

        // This call sends the request if it has not gone yet, and an error status such as 404
        // comes back here as a number.
        this.responseCode = requestedConnection.getResponseCode();

        int contentLength = requestedConnection.getContentLength();

        // get response headers
        if (requestedConnection.getHeaderFields() != null) {

            this.responseHeaders = requestedConnection.getHeaderFields();
        }

        InputStream inputStream;
        try {
            String contentEncoding = requestedConnection.getContentEncoding();
            // contains matches any encoding name with gzip in it, for example x-gzip.
            if ((contentEncoding != null)
                    && (contentEncoding.contains("gzip"))) {
                InputStream stream = requestedConnection.getInputStream();
                inputStream = new GZIPInputStream(stream);
            } else {
                inputStream = requestedConnection.getInputStream();
            }
        } catch (IOException ioe) {
            inputStream = requestedConnection.getErrorStream();
            if (inputStream == null) {
                requestedConnection.disconnect();
                throw new RuntimeException("Can't open error stream: " + ioe.getMessage());
            }

        }

        // Use BufferedInputStream to avoid multiple calls to native InputStream read
        BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
        byte[] data = new byte[4096];
        try {
            // The loop stops at end of stream (-1) or as soon as cancelled is seen between
            // 4096-byte reads.
            while ((!this.cancelled) && (bytesRead != -1)) {
                bytesRead = bufferedInputStream.read(data);
                if (bytesRead > 0) {
                    baos.write(data, 0, bytesRead);
                }
            }
        } finally {
            // The stream is closed and the connection dropped even when a read throws.
            bufferedInputStream.close();
            requestedConnection.disconnect();
        }
        baos.flush();

        // Non-2xx responses also return normally here, so callers must check the code.
        return new HttpResponse(this.responseCode, baos.toByteArray(), this.responseHeaders);
    }

}
