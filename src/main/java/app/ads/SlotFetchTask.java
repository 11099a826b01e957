/*
 * Works out the orientation from the captured DisplayMetrics at run time. It then runs one
 * LoadParams request on the calling thread, to AdFetcher.rtbUrl, with a key of the form
 * rtb_<appKey>_<slotId>.
 */
package app.ads;

import android.util.DisplayMetrics;

/**
 * One ad-list request of a slot on the rtb list, sent with the screen's orientation (1 portrait,
 * 2 landscape).
 */
public final class SlotFetchTask implements Runnable {
    public final AdFetcher fetcher;
    public final String appKey;
    public final DisplayMetrics metrics;
    public final int slotId;
    public final String extra;
    public final RequestCallback<AdResponse> callback;

    public SlotFetchTask(AdFetcher fetcher, String appKey, DisplayMetrics metrics, int slotId,
            String extra, RequestCallback<AdResponse> callback) {
        this.fetcher = fetcher;
        this.appKey = appKey;
        this.metrics = metrics;
        this.slotId = slotId;
        this.extra = extra;
        this.callback = callback;
    }

    @Override
    public void run() {
        // A square screen counts as portrait: 1080 by 1080 gives 1, and 1920 wide by 1080 high
        // gives 2.
        int orientation = metrics.widthPixels <= metrics.heightPixels ? 1 : 2;
        new LoadParams(fetcher, appKey, 20, 1, slotId, "native", extra, null, orientation,
                AdFetcher.rtbUrl, "rtb_" + appKey + "_" + slotId, callback).run();
    }
}
