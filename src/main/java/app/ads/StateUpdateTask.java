/*
 * Looks up the advertising id for the handler's context and stores it on that AdClickHandler
 * through setGaid.
 */
package app.ads;

public final class StateUpdateTask
        implements Runnable {
    public final AdClickHandler target;

    public StateUpdateTask(AdClickHandler target) {
        this.target = target;
    }

    @Override
    public final void run() {
        AdClickHandler target = this.target;
        AdClickHandler.setGaid(target, AdvertisingIdHelper.getAdvertisingId(AdClickHandler.getContext(target)));
    }
}
