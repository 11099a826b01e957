/*
 * Loads native ads for one placement and hands them out one at a time. startLoad checks the
 * network. It skips the fetch while usable ads are queued or a request is in flight, and otherwise
 * asks AdFetcher for native ads, with AdLoadCallback as the reply path that fills pendingAds.
 * getPriority prunes the queue and returns how many usable ads remain. getAdObject pops the next
 * valid ad and wraps it in an AdController. The static accessors let the callback reach the
 * loader's fields.
 */
package app.ads;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 原生广告加载
 */
public class NativeAdLoader2 extends BaseAd {

    public static final String TAG = "ba";

    /**
     * The list is synchronized, but iteration and multi-step edits here and in AdLoadCallback
     * still lock on the list itself.
     */
    public final List<AdConfig> pendingAds = // 等待广告
            Collections.synchronizedList(new LinkedList<>());
    public RequestCallback<AdResponse> loadCallback;

    @Override
    public final int getType() {
        return 1;
    }

    public static List<AdConfig> filterAds(NativeAdLoader2 nativeAdLoader2, List<AdConfig> ads) {
        List<AdConfig> result = new ArrayList<>();
        // An ad is kept if its package is not installed or its status is 2. For example, an
        // installed app with status 1 is dropped. Order is preserved.
        for (AdConfig adInfo : ads) {
            // 过滤已安装
            if (!CommonUtils.isPackageInstalled(nativeAdLoader2.context, adInfo.packageName) || adInfo.status == 2) {
                result.add(adInfo);
            }
        }
        return result;
    }

    /**
     * Returns null when no network is available. Otherwise it drops entries from the head
     * until it removes a valid one.
     */
    public final AdController pollPendingAd() {
        if (!CommonUtils.isNetworkAvailable(context.getApplicationContext())) {
            return null;
        }
        AdConfig adInfo = null;
        synchronized (pendingAds) {
            // Invalid heads are discarded for good. A queue of [expired, valid] yields the valid
            // ad and leaves the queue empty.
            while (pendingAds.size() > 0) {
                adInfo = pendingAds.remove(0);
                if (adInfo != null && adInfo.isValid()) {
                    break;
                }
                adInfo = null;
            }
        }
        // The outcome is reported on every call that had network, including when the queue was
        // empty.
        AdStats.report(context, adInfo == null ? "FAIL" : "OK", adType);
        if (adInfo != null) {
            return new AdController(context, adInfo, adListener, placementId);
        }
        return null;
    }

    @Override
    public final Object getAdObject() {
        return pollPendingAd();
    }

    @Override
    public final int getPriority() {
        int count = 0;
        // With no network the count is 0 and the queue is left untouched.
        if (CommonUtils.isNetworkAvailable(context.getApplicationContext())) {
            synchronized (pendingAds) {
                // 统计可用的等待广告，移除无效项
                Iterator<AdConfig> it = pendingAds.iterator();
                while (it.hasNext()) {
                    AdConfig adInfo = it.next();
                    // This applies the same test as filterAds plus isValid, so an ad whose app was
                    // installed after fetching is removed here.
                    if (adInfo != null
                            && (!CommonUtils.isPackageInstalled(context, adInfo.packageName) || adInfo.status == 2)
                            && adInfo.isValid()) {
                        count++;
                        continue;
                    }
                    it.remove();
                }
            }
        }
        return count;
    }

    /**
     * Stores the flag first. With no network it reports NO_NETWORK. It skips the fetch while usable
     * pending ads remain or while showing is set.
     * Otherwise it starts one native fetch that answers to loadCallback.
     */
    @Override
    public final void startLoad(boolean reportFailure) {

        this.reportFailure = reportFailure;

        if (!CommonUtils.isNetworkAvailable(context.getApplicationContext())) {
            loaded = true;
            showing = false;
            if (adListener != null) {
                adListener.onAdError(AdContent.NO_NETWORK);
            }
            return;
        }

        // 剩余条数
        if (getPriority() > 0) {
            getPriority();
            return;
        }
        // 加载中
        if (showing) {
            return;
        }

        // 原生广告
        AdFetcher.getInstance(context)
                .fetchAdsFor(adType, "native", 1,
                        AdFetcher.rtbSdkUrl, "native_", loadCallback, "cpmb", 20);
    }

    // 静态访问
    public static int getAdType(NativeAdLoader2 nativeAdLoader2) {
        return nativeAdLoader2.adType;
    }

    public static Context getContext(NativeAdLoader2 nativeAdLoader2) {
        return nativeAdLoader2.context;
    }

    public static PageListener getAdListener(NativeAdLoader2 nativeAdLoader2) {
        return nativeAdLoader2.adListener;
    }

    public static List<AdConfig> getPendingAds(NativeAdLoader2 nativeAdLoader2) {
        return nativeAdLoader2.pendingAds;
    }

    public static Context getReportContext(NativeAdLoader2 nativeAdLoader2) {
        return nativeAdLoader2.context;
    }

    public static PageListener getPageListener(NativeAdLoader2 nativeAdLoader2) {
        return nativeAdLoader2.adListener;
    }

    public NativeAdLoader2(Context context, int adType, long requestId, String locSource) {
        super(context, adType, requestId, locSource);

        // 加载回调
        loadCallback = new AdLoadCallback(this);
    }
}
