package app.ads;

import android.content.Context;
import android.webkit.WebView;

/**
 * WebView base of the SDK's ad web views; pages get no file access.
 */
public class BaseWebView extends WebView {
    public BaseWebView(Context context) {
        super(context);
        getSettings().setAllowFileAccess(false);
        getSettings().setAllowContentAccess(false);
    }
}
