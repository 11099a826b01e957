package com.jh.brg;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.ads.BridgeMessage;
import app.ads.DefaultMessageHandler;
import app.ads.MessageCallback;
import app.ads.UrlResolver;

import org.json.JSONObject;

/**
 * Stand-in for the unidentified third-party BrgWebView: a WebView with a JS bridge. The page sends
 * its messages (a JSON array of BridgeMessage, URL-encoded) by loading brg://return/&lt;messages&gt;;
 * each message's data goes to the default handler (DefaultMessageHandler until one is set), and its
 * answer goes back to the page as javascript:BrgBridge.handleMessageFromNative(&lt;message&gt;).
 */
public class BrgWebView extends WebView {
    public static final String RETURN_URL = "brg://return/";
    public UrlResolver defaultHandler = new DefaultMessageHandler();

    public BrgWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!url.startsWith(RETURN_URL)) {
                    return false;
                }
                for (final BridgeMessage message : BridgeMessage.parseList(Uri.decode(url.substring(RETURN_URL.length())))) {
                    defaultHandler.resolveUrl(message.data, new MessageCallback() {
                        @Override
                        public void onResult(String data) {
                            BridgeMessage answer = new BridgeMessage();
                            answer.responseId = message.callbackId;
                            answer.responseData = data;
                            loadUrl("javascript:BrgBridge.handleMessageFromNative(" + JSONObject.quote(answer.buildBridgeMessage()) + ")");
                        }
                    });
                }
                return true;
            }
        });
    }

    public void setDefaultHandler(UrlResolver handler) {
        this.defaultHandler = handler;
    }
}
