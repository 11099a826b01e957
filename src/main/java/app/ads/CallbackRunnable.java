/*
 * When run, calls onTick on the AdPreloader's callbacks, cast to ReloadListener. Nothing happens
 * while no callbacks are attached.
 */
package app.ads;

public final class CallbackRunnable implements Runnable {
    public final OfferwallLoadCallback callback;

    public CallbackRunnable(OfferwallLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        AdPreloader preloader = this.callback.manager;
        // OfferLoader.release sets the preloader's callbacks to null, and this check then skips
        // the tick.
        if (AdPreloader.getCallbacks(preloader) != null) {
            ((ReloadListener) AdPreloader.getCallbacks(preloader)).onTick();
        }
    }
}
