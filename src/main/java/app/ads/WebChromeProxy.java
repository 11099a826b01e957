/*
 * Sends the page's alert() dialogs to the MraidController's listener, which is read again on each
 * call.
 */
package app.ads;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Hands the page's alert() calls to the controller's listener.
 */
public final class WebChromeProxy extends WebChromeClient {
    public final MraidController controller;

    public WebChromeProxy(MraidController controller) {
        this.controller = controller;
    }

    @Override
    public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        MraidController.ControllerListener listener = controller.listener;
        if (listener != null) {
            // The listener's return value says whether it handled the dialog. Without a listener,
            // WebChromeClient's default behavior applies.
            return listener.handleJsAlert(result);
        }
        return super.onJsAlert(view, url, message, result);
    }
}
