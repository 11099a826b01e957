package app.ads;

/**
 * Handler of one kind of message that a page sends through the JS bridge; it answers through the
 * callback.
 */
public interface UrlResolver {
    void resolveUrl(String data, MessageCallback callback);
}
