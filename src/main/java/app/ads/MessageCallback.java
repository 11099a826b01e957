package app.ads;

/**
 * Takes the answer to a bridge message back to the page.
 */
public interface MessageCallback {
    void onResult(String data);
}
