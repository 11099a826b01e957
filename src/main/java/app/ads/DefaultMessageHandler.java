package app.ads;

/**
 * Answers every message with the same fixed text, whatever the input.
 */
public final class DefaultMessageHandler implements UrlResolver {

    @Override
    public final void resolveUrl(String str, final MessageCallback messageCallback) {
        messageCallback.onResult("DefaultHandler response data");
    }
}
