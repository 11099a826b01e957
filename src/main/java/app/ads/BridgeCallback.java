package app.ads;

public final class BridgeCallback implements MraidController.WebBridge.VisibilityListener {
    public final MraidController controller;

    public BridgeCallback(MraidController controller) {
        this.controller = controller;
    }
}
