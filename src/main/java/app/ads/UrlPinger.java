/*
 * Runnable that sends one request to the given URL through HttpUtils.send and swallows any error,
 * a malformed URL included.
 */
package app.ads;

import java.net.URL;

public final class UrlPinger implements Runnable {

    public final String url;


    public UrlPinger(String url, AdConfig adInfo) {
        this.url = url;
    }

    @Override
    public final void run() {
        try {
            java.net.URL url = new URL(this.url);
            HttpUtils.send(url, null);
        } catch (Exception caught) {
        }
    }
}
