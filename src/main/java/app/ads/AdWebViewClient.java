/*
 * Connects a WebView to an MraidController. The first finished page load sets the controller's
 * paused flag and calls listener.onReady once. Every URL the page tries to load is handed to
 * executeCommand instead.
 */
package app.ads;

import android.webkit.WebView;

public final class AdWebViewClient extends MraidInterceptor {
    public final MraidController ads;

    public AdWebViewClient(MraidController controller) {
        this.ads = controller;
    }

    @Override
    public final void onPageFinished(WebView webView, String str) {
        MraidController controller = this.ads;
        // The flag stops later page loads, such as redirects, from firing onReady again.
        if (!controller.paused) {
            controller.paused = true;
            MraidController.ControllerListener listener = controller.listener;
            if (listener != null) {
                listener.onReady();
            }
        }
    }

    @Override
    public final void onReceivedError(WebView webView, int i, String str, String str2) {
        super.onReceivedError(webView, i, str, str2);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String str) {
        // Returning true tells WebView the URL was handled and must not be loaded.
        return this.ads.executeCommand(str);
    }
}
