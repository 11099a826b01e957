/*
 * Keeps a synchronized queue of AdConfig hits and hands them out one at a time as AdController
 * objects. startLoad asks AdFetcher for new hits only when the network is up, no usable entry is
 * left in the queue and the showing flag is clear. getPriority prunes the queue and returns how
 * many entries are left, while pollAd takes entries from the head. The static accessors give other
 * classes in the package access to protected fields.
 */
package app.ads;

import android.content.Context;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 缓存待展示的广告
 */
public class CachedAdLoader extends BaseAd {
    public static final String TAG = "da";

    /**
     * 等待处理的命中对象
     */
    public final List<AdConfig> pendingAds = Collections.synchronizedList(new LinkedList<AdConfig>());

    /**
     * Passed to AdFetcher on every fetch that startLoad makes; it is built with this loader.
     */
    public RequestCallback<AdResponse> loadCallback = new ResultCallback(this);

    public CachedAdLoader(Context context, int priority, long duration, String site) {
        super(context, priority, duration, site);
    }

    public static int getAdType(CachedAdLoader loader) {
        return loader.adType;
    }

    public static Context getContext(CachedAdLoader loader) {
        return loader.context;
    }

    public static PageListener getCallback(CachedAdLoader loader) {
        return loader.adListener;
    }

    public static List getPendingAds(CachedAdLoader loader) {
        return loader.pendingAds;
    }

    public static PageListener getCallbackOwner(CachedAdLoader loader) {
        return loader.adListener;
    }

    /**
     * 清理失效的命中对象，返回剩余可用的数量
     */
    @Override
    public int getPriority() {
        // With no connection nothing is pruned and the count is reported as 0.
        if (!CommonUtils.isNetworkAvailable(context.getApplicationContext())) {//没网络
            return 0;
        }

        int count = 0;
        // The loop must hold the list's own lock, because the synchronized wrapper guards only
        // single calls and pollAd removes from the same list.
        synchronized (pendingAds) {
            Iterator<AdConfig> iterator = pendingAds.iterator();
            AdConfig adInfo;
            while (iterator.hasNext()) {
                adInfo = iterator.next();
                // An entry is dropped when it is null, when its package is installed and its
                // status is anything but 2, or when isValid fails; for example, an installed app
                // with status 2 is kept.
                if (adInfo == null || (CommonUtils.isPackageInstalled(context, adInfo.packageName) && adInfo.status != 2)
                        || !adInfo.isValid()) {
                    iterator.remove();
                } else {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * 弹出一个没有被处理的命中
     *
     * @return 未被处理的第一个命中
     */
    public AdController pollAd() {
        if (!CommonUtils.isNetworkAvailable(context.getApplicationContext())) {//没有网络
            return null;
        }
        AdConfig adInfo = null;
        AdController adController;
        synchronized (pendingAds) {
            // Leading null or invalid entries are discarded until a valid one turns up, so an
            // exhausted queue leaves adInfo null.
            while (pendingAds.size() > 0) {
                adInfo = pendingAds.remove(0);
                if (adInfo != null && adInfo.isValid()) {
                    break;
                }
                adInfo = null;
            }
        }
        // FAIL is also logged when entries were present but every one was discarded as invalid.
        AdStats.logPoll(context, adInfo == null ? "FAIL" : "OK", adType);
        if (adInfo != null) {
            adController = new AdController(context, adInfo, adListener, placementId);
            return adController;
        }
        return null;
    }

    @Override
    public void startLoad(boolean reportFailure) {
        this.reportFailure = reportFailure;
        if (!CommonUtils.isNetworkAvailable(context.getApplicationContext())) {//没有网络
            loaded = true;
            showing = false;
            if (adListener != null) {
                adListener.onAdError(AdContent.NO_NETWORK);
            }
            return;
        }

        // Cached entries are served first, so no fetch is made while at least one entry is left
        // after pruning.
        if (getPriority() > 0) {
            getPriority();
            return;
        }

        // showing marks a fetch in progress here, which keeps a second request from starting.
        if (showing) {
            return;
        }
        AdFetcher.getInstance(context).fetchAd(adType, loadCallback, "i");
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public Object getAdObject() {
        // Each call consumes one queue entry, so repeated calls return different controllers and
        // then null.
        return pollAd();
    }

}
