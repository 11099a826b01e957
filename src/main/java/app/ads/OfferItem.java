package app.ads;

/**
 * No-op lifecycle defaults, so subclasses override only the hooks they need.
 */
public abstract class OfferItem implements ItemLifecycle {
    static {
        OfferItem.class.getSimpleName();
    }

    public void onShow() {
    }

    public void onHide() {
    }

    public void onDestroy() {
    }

    public OfferItem() {
    }
}
