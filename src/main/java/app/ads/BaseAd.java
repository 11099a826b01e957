/*
 * Base state for one ad load: its context, placement, type, timing fields and volatile status
 * flags that other threads can read without locking. getType, getAdObject and getPriority return 0
 * or null unless a subclass overrides them.
 */
package app.ads;

import android.content.Context;

public class BaseAd<T> {
    public Context context;
    public long expireTime;
    public int adType;
    public AdSourceSink callback;
    public String placementId;
    /**
     * Field initializers run before the constructor body, so this listener is bound to this ad
     * from the start; it later reads callback and reportFailure from it.
     */
    public PageListener adListener = new WaAdListener(this);
    public long loadTime;

    public volatile boolean loading;
    public volatile boolean loaded;
    public volatile boolean cancelled;
    public volatile boolean showing;
    public volatile boolean destroyed;

    public int state;
    public boolean reportFailure;

    public BaseAd(Context context, int adType, long expireTime, String placementId) {
        this.expireTime = expireTime;
        this.context = context;
        this.adType = adType;
        this.placementId = placementId;
        CommonUtils.checkSid(adType);
    }

    public int getType() {
        return 0;
    }

    public T getAdObject() {
        return null;
    }

    /**
     * Only stores the flag; WaAdListener.onAdError passes errors to callback only while it is
     * true.
     */
    public void startLoad(boolean reportFailure) {
        this.reportFailure = reportFailure;
    }

    public int getPriority() {
        return 0;
    }
}
