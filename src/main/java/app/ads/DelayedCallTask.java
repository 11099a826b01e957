/*
 * Wraps one AdClickHandler.followRedirectsFor call as a Runnable, with the handler, ad config,
 * placement and flag fixed at construction, so it can be run later on any thread.
 */
package app.ads;

public final class DelayedCallTask
        implements Runnable {
    public final String placement;
    public final AdConfig ad;
    public final AdClickHandler owner;
    public final boolean flag;

    public DelayedCallTask(AdClickHandler owner, AdConfig ad, String placement, boolean flag) {
        this.owner = owner;
        this.ad = ad;
        this.placement = placement;
        this.flag = flag;
    }

    @Override
    public final void run() {
        AdClickHandler.followRedirectsFor(this.owner, this.ad, this.placement, this.flag);
    }
}
