package app.ads;

/**
 * ParseWebView calls start, then success and finish together.
 */
public interface ParseListener {

    void onParseStart(AdInfo ad, ParseResult result);

    void onParseSuccess(AdInfo ad, ParseResult result);

    void onParseFinish(AdInfo ad, ParseResult result);
}
