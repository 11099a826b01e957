/*
 * Delivers the stored AdContent failure to the AdQueue2 page listener, then resets the queue's
 * requesting state.
 */
package app.ads;

/**
 * 执行广告请求失败的任务
 */
public final class ReportFailureTask implements Runnable {
    public final CacheEventHandler owner;
    public final AdContent result;

    public ReportFailureTask(CacheEventHandler owner, AdContent result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public final void run() {
        PageListener callback = AdQueue2.getListener(owner.owner);
        if (callback != null) {
            callback.onAdError(result);
        }
        // The reset runs even when no listener is set.
        AdQueue2.resetRequesting(owner.owner);
    }
}
