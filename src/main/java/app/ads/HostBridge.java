package app.ads;

/**
 * Ties a ClickGestureDetector to the MraidController whose user-interaction flag a touch sets.
 */
public final class HostBridge {
    public final MraidController host;

    public HostBridge(MraidController host) {
        this.host = host;
    }
}
