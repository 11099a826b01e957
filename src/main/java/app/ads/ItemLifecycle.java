package app.ads;

/**
 * Show, hide and destroy hooks of an offer wall item.
 */
public interface ItemLifecycle {
    void onShow();

    void onHide();

    void onDestroy();
}
