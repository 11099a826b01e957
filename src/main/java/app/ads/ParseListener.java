/*
 * Callbacks for parsing an AdConfig's page: start, success and finish, each with its ParseResult.
 */
package app.ads;

public interface ParseListener {

    void onParseStart(AdConfig ad, ParseResult result);

    void onParseSuccess(AdConfig ad, ParseResult result);

    void onParseFinish(AdConfig ad, ParseResult result);
}
