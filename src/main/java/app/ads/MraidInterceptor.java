/*
 * Answers any WebView request for a file named mraid.js with a built-in script and leaves all
 * other requests to BridgeWebViewClient.
 */
package app.ads;

import android.net.Uri;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import java.io.ByteArrayInputStream;
import java.util.Locale;

public class MraidInterceptor extends BridgeWebViewClient {
    public static final String injectedScript = "javascript:" + AdConstants.MRAID_SCRIPT;

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // The URL is lowercased with Locale.US, so "MRAID.JS" matches, and only the last path
        // segment is compared, so a query string does not matter.
        if ("mraid.js".equals(Uri.parse(url.toLowerCase(Locale.US)).getLastPathSegment())) {

            // The response body includes the "javascript:" prefix ahead of the script text.
            ByteArrayInputStream is = new ByteArrayInputStream(injectedScript.getBytes());
            return new WebResourceResponse("text/javascript", "UTF-8", is);
        } else {
            return super.shouldInterceptRequest(view, url);
        }
    }
}
