/*
 * Web view lifecycle events, each paired with the JavaScript call text held in script.
 */
package app.ads;

public enum WebViewEvent {

    WEB_VIEW_DID_APPEAR("webviewDidAppear();"),
    WEB_VIEW_DID_CLOSE("webviewDidClose();");

    public String script;

    WebViewEvent(String script) {
        this.script = script;
    }

}
