/*
 * Runs HttpUtils.request on the stored URL and reports to the callback. Status 200 gives onSuccess
 * with the raw body bytes, any other status gives onError with that status, and any exception,
 * such as a malformed URL or a failed read, gives onError 2000. The fetcher argument is not kept.
 */
package app.ads;

import java.net.URL;

public final class UrlFetchTask implements Runnable {
    public final String url;
    public final RequestCallback callback;

    public UrlFetchTask(AdFetcher fetcher, String url, RequestCallback callback) {
        this.url = url;
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            HttpResponse httpResponse = HttpUtils.request(new URL(this.url), null);
            // Only exactly 200 counts as success; any other status, 2xx included, is reported as
            // an error.
            if (httpResponse.status != 200) {
                this.callback.onError(httpResponse.status, "error");
                return;
            }

            byte[] content = httpResponse.body;
            int i = httpResponse.status;
            this.callback.onSuccess(i, content);
        } catch (Exception e) {
            e.getMessage();
            this.callback.onError(2000, "error");
        }
    }
}
