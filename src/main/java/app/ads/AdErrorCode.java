package app.ads;

/**
 * Why the preparation of an MRAID interstitial stopped.
 */
public enum AdErrorCode {
    INTERNAL_ERROR,
    NETWORK_INVALID_STATE
}
