package app.ads;

/**
 * The SDK's own error texts for fetch callbacks.
 */
public final class AdError {
    public static final class Messages {
        public static final String NO_NETWORK = "Network Error";
    }
}
