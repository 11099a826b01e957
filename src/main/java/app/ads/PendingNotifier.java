/*
 * Runnable that wraps one web page client. Running it calls forceTimeout on that client, the same
 * action PendingDispatcher performs.
 */
package app.ads;

public final class PendingNotifier implements Runnable {
    public final WebViewHandler.WebPageClient callback;

    @Override
    public final void run() {
        WebViewHandler.WebPageClient.forceTimeout(callback);
    }

    public PendingNotifier(WebViewHandler.WebPageClient webPageClient) {
        callback = webPageClient;
    }
}
