package app.ads;

import android.webkit.WebViewClient;

/**
 * WebViewClient base of the SDK's ad web views.
 */
public class BridgeWebViewClient extends WebViewClient {
}
