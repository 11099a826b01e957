/*
 * Holds an MraidController for use as a visibility listener of its web view; no methods of its own
 * are declared here.
 */
package app.ads;

public final class BridgeCallback implements MraidController.MraidWebView.VisibilityListener {
    public final MraidController controller;

    public BridgeCallback(MraidController controller) {
        this.controller = controller;
    }
}
