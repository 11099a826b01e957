/*
 * Runnable that, when run, makes the given web page client take its timeout path through
 * forceTimeout.
 */
package app.ads;

public final class PendingDispatcher implements Runnable {

    public final WebViewHandler.WebPageClient callback;

    @Override
    public final void run() {
        WebViewHandler.WebPageClient.forceTimeout(callback);
    }

    public PendingDispatcher(WebViewHandler.WebPageClient webPageClient) {
        callback = webPageClient;
    }
}
