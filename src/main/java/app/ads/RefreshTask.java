/*
 * When run, counts the preloader's usable ads and then calls onCacheReady on its callbacks, cast
 * to ReloadListener. Both steps are skipped while no callbacks are attached.
 */
package app.ads;

public final class RefreshTask implements Runnable {
    public final OfferwallLoadCallback callback;

    public RefreshTask(OfferwallLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        AdPreloader preloader = this.callback.manager;
        if (AdPreloader.getCallbacks(preloader) != null) {
            preloader.countUsableAds();
            ((ReloadListener) AdPreloader.getCallbacks(preloader)).onCacheReady();
        }
    }
}
