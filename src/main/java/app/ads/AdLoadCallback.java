/*
 * Handles the result of a native ad request for one NativeAdLoader2. onStart marks the loader
 * busy. A 200 response with at least one usable ad writes the filtered ads to the ad cache and
 * replaces the loader's pending queue with up to five of them. Every other outcome goes through
 * onError, which clears the busy flag and notifies the page listener unless the loader was
 * cancelled.
 */
package app.ads;

import android.content.Context;

import java.util.List;

/**
 * 广告请求回调
 */
public final class AdLoadCallback implements RequestCallback<AdResponse> {

    public final NativeAdLoader2 adLoader;

    @Override
    public final void onSuccess(int responseCode, AdResponse adResponse) {
        // A non-200 code or a missing body takes the same NO_AD error path as an empty result, so
        // listeners see one kind of failure.
        if (responseCode != 200 || adResponse == null) {
            AdContent adContent = AdContent.NO_AD;
            onError(adContent.code, adContent.message);
            return;
        }
        adLoader.showing = false;
        Context context = NativeAdLoader2.getContext(adLoader);
        List<AdConfig> ads = NativeAdLoader2.filterAds(adLoader, adResponse.items);
        AdCacheWriter.write(context, ads);
        if (ads.size() > 0) {
            // The clear and refill run under the list's own lock, so pollPendingAd and getPriority
            // never see the queue half replaced.
            synchronized (NativeAdLoader2.getPendingAds(adLoader)) {
                NativeAdLoader2.getPendingAds(adLoader).clear();
                // 最多保留 5 条
                for (int i = 0; i < ads.size() && i < 5; i++) {
                    NativeAdLoader2.getPendingAds(adLoader).add(ads.get(i));
                }
            }
            return;
        }
        // This is only reached when filtering left nothing, for example when every returned app is
        // already installed. The miss is reported before the error.
        AdStats.report(NativeAdLoader2.getReportContext(adLoader), NativeAdLoader2.getAdType(adLoader));
        AdContent adContent = AdContent.NO_AD;
        onError(adContent.code, adContent.message);
    }

    @Override
    public final void onStart() {
        adLoader.showing = true;
        adLoader.destroyed = true;
    }

    @Override
    public final void onError(int i, String str) {
        adLoader.loaded = true;
        adLoader.showing = false;
        if (!adLoader.cancelled && NativeAdLoader2.getAdListener(adLoader) != null) {
            NativeAdLoader2.getPageListener(adLoader).onAdError(new AdContent(i, str));
        }
    }

    public AdLoadCallback(NativeAdLoader2 nativeAdLoader2) {
        adLoader = nativeAdLoader2;
    }
}
