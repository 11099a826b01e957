package app.ads;

import app.ads.core.model.AdDetails;

/**
 * 将加载到的广告回调给监听者的任务
 */
public final class ReportLoadedTask implements Runnable {
    public final CacheEventHandler owner;
    public final AdDetails ad;

    public ReportLoadedTask(CacheEventHandler owner, AdDetails ad) {
        this.owner = owner;
        this.ad = ad;
    }

    @Override
    public final void run() {
        // The listener, if any, is called before the requesting flag is cleared. The flag is
        // cleared even when there is no listener.
        PageListener callback = AdQueue2.getListener(owner.owner);
        if (callback != null) {
            callback.onAdLoaded(ad);
        }
        AdQueue2.resetRequesting(owner.owner);
    }
}
