/*
 * A WebView whose WebViewHandler reports page events back to it. It forwards them, with the held
 * adInfo, to a ParseListener set through setParseResultHandler. The constructor builds the handler
 * around this view and sets its startTime and finishDelay. It turns JavaScript on, removes three
 * named JavaScript interfaces, turns off plugins and file and content access, and then installs
 * the handler's WebPageClient. Nothing reaches the listener while it is null.
 */
package app.ads;

import android.content.Context;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class ParseWebView extends WebView implements WebViewHandler.NavigationListener {

    static {
        ParseWebView.class.getSimpleName();
    }

    // WebView处理器
    public WebViewHandler parser;
    // ad info
    public AdConfig adInfo;
    // Listener
    public ParseListener resultHandler;

    public ParseWebView(Context context) {
        super(context);
        this.parser = new WebViewHandler(context, this, this);
        WebViewHandler webViewHandler = this.parser;
        webViewHandler.startTime = 30000L;
        webViewHandler.finishDelay = 2000L;
        WebSettings settings = webViewHandler.webView.getSettings();
        // 允许在WebView的shell中访问内容
        settings.setAllowContentAccess(true);
        // 支持javascript
        settings.setJavaScriptEnabled(true);
        // 删除系统注入的js对象
        int sdk = Build.VERSION.SDK_INT;
        webViewHandler.webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webViewHandler.webView.removeJavascriptInterface("accessibility");
        webViewHandler.webView.removeJavascriptInterface("accessibilityTraversal");
        // 不支持插件
        settings.setPluginState(WebSettings.PluginState.OFF);
        // 不支持文件访问
        settings.setAllowFileAccess(false);
        // Content access was turned on above, so this later call leaves it off.
        settings.setAllowContentAccess(false);
        sdk = Build.VERSION.SDK_INT;
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        // WebPageClient is an inner class of the handler, and owner is also set explicitly to the
        // same handler.
        WebViewHandler.WebPageClient client = webViewHandler.new WebPageClient();
        client.owner = webViewHandler;
        webViewHandler.webView.setWebViewClient(client);
    }

    @Override
    public final void onPageStarted2(ParseResult result) {
        if (this.resultHandler != null) {
            this.resultHandler.onParseStart(this.adInfo, result);
        }
    }

    @Override
    public final void onPageError(ParseResult result) {
        if (this.resultHandler != null) {
            // An error page is passed on as onParseSuccess and then onParseFinish, in that order.
            this.resultHandler.onParseSuccess(this.adInfo, result);
            this.resultHandler.onParseFinish(this.adInfo, result);
        }
    }

    @Override
    public void destroy() {
        // Child views are removed before the WebView's own destroy runs.
        this.removeAllViews();
        super.destroy();
    }

    public void setParseResultHandler(ParseListener handler) {
        this.resultHandler = handler;
    }

}
