/*
 * Pairs a numeric result code with a message for load callbacks. The 1000 codes cover network,
 * fill, source, offline and disabled results, 2000 and 2001 cover parse and server failures, and
 * 3000 is the timeout.
 */
package app.ads;

/**
 * Load status of an ad request: a code and its message. The constants are the SDK's own results.
 */
public class AdContent {
    public static final AdContent NO_NETWORK = new AdContent(1000, AdError.Messages.NO_NETWORK);
    /**
     * An alias, not a new object: NETWORK_ERROR == NO_NETWORK holds, so both report code 1000.
     */
    public static final AdContent NETWORK_ERROR = NO_NETWORK;
    public static final AdContent DEFAULT = new AdContent(1001, "No Fill");
    public static final AdContent NO_AD = new AdContent(1002, "No Ad Source");
    /**
     * Also an alias: EMPTY is the same object as NO_AD, with code 1002.
     */
    public static final AdContent EMPTY = NO_AD;
    public static final AdContent OFFLINE = new AdContent(1003, "Offline");
    public static final AdContent DISABLED = new AdContent(1004, "Ad Disabled");
    public static final AdContent ERROR_PARSE = new AdContent(2000, "Parse Error");
    public static final AdContent ERROR_NETWORK = new AdContent(2001, "Server Error");
    public static final AdContent TIMEOUT = new AdContent(3000, "Load Timeout");

    public final int code;
    public final String message;

    public AdContent(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
