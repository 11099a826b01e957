/*
 * Loads pages of offerwall offers for one slot and reports to an OfferListener. requestAds either
 * signals the end of the list, serves ads already cached by AdPreloader, or starts
 * AdFetcher.fetchAds with a 10-second timeout message on its Handler. Message 1 is that timeout
 * and message 2 the delayed offline report. When offerwallId is positive, an AdPresenter loads a
 * single offerwall ad as well, and onOfferwallAd delivers it once. The static helpers let the
 * listener objects read and set the loader's flags, and release detaches everything.
 */
package app.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.ads.core.model.AdDetails;

import java.util.ArrayList;
import java.util.List;

public class OfferLoader implements Handler.Callback {
    public static final String EMPTY = "";

    /**
     * Set by markCachedAds and cleared when the cached ads are handed out, so each mark serves
     * cached ads at most once.
     */
    public boolean hasCachedAds;

    public AdLoadListener offerwallListener = new RefreshListener(this);
    public PreloadListener adListener = new ReloadListener(this);
    public AdPresenter offerwallManager;
    public Context context;
    /**
     * True from the start of a fetch until the timeout or clearLoading; while it is true,
     * requestAds does nothing.
     */
    public boolean loading;
    public boolean refreshing = true;
    /**
     * Page number of the most recent fetch request.
     */
    public int loadType;
    public AdPreloader adLoader;
    public OfferListener adCallback;
    public int slotId;
    public int offerwallId;
    public boolean offerwallReady;
    public boolean loadFinished;
    public boolean pendingOfferwall;
    public AdDetails currentAd;
    public Handler handler;
    public long requestStartTime;
    public int currentPage;

    public OfferLoader(int slotId, int offerwallId, OfferListener listener, Context context) {
        this.slotId = slotId;
        this.offerwallId = offerwallId;
        this.context = context;
        this.adCallback = listener;
        this.handler = new Handler(this);
        // Only a positive offerwall id creates the presenter; otherwise offerwallManager stays
        // null.
        if (offerwallId > 0) {
            this.pendingOfferwall = true;
            ArrayList arrayList = new ArrayList(1);
            CacheRegistry cfgManager = CacheRegistry.getInstance(context.getApplicationContext());
            // The presenter gets a one-element list holding the placement id stored for this
            // offerwall id.
            arrayList.add(cfgManager.placementIds.get(this.offerwallId));
            this.offerwallManager = new AdPresenter(context, this.offerwallId, arrayList, 1, true, "offerwall");
            this.offerwallManager.adListener = this.offerwallListener;
        }
    }

    /**
     * The argument is the page number to load, with 1 as the first page.
     */
    public final void requestAds(int i) {
        int pageCount;
        this.requestStartTime = System.currentTimeMillis();

        // Offline, nothing is fetched and loading is left unchanged; one second later message 2
        // reports result 1.
        if (!CommonUtils.isNetworkAvailable(this.context.getApplicationContext())) {
            this.handler.sendEmptyMessageDelayed(2, 1000);
            return;
        }

        if (this.loading) {
            return;
        }
        // The preloader is created on the first request made while online and reused after that.
        if (this.adLoader == null) {
            this.adLoader = new AdPreloader(this.slotId, this.context, this.adListener);
        }

        boolean hasMore = true;
        AdPreloader preloader = this.adLoader;

        // No further page once the next page number passes the page count of the last response
        if (preloader.lastResponse != null) {
            // The total is at least 1 and a page size of 0 counts as 1, so the division never
            // divides by zero and there is at least one page.
            int total = Math.max(preloader.lastResponse.total, 1);
            int pageSize = preloader.lastResponse.pageSize == 0 ? 1 : preloader.lastResponse.pageSize;
            if (total % pageSize == 0) {
                pageCount = total / pageSize;
            } else {
                // Example: total 45 and page size 20 give 2 + 1 = 3 pages; if the last response
                // was page 3, page 4 > 3 means no more pages.
                pageCount = (total / pageSize) + 1;
            }
            if (preloader.lastResponse.pageNum + 1 > pageCount) {
                hasMore = false;
            }
        }

        // The end is signalled only for pages after the first, so a first-page request always goes
        // on to the cache or a fetch.
        if (!hasMore && i > 1) {
            this.adCallback.onEndReached();
        } else if (this.hasCachedAds && this.adLoader.countUsableAds() > 0) {
            List<AdDetails> readyAds = this.adLoader.collectReadyAds();

            this.hasCachedAds = false;
            this.adCallback.onOffersUpdated(readyAds);
        } else {
            this.adCallback.onLoadingStateChanged(refreshing);
            loading = true;

            loadType = i;
            AdPreloader activeLoader = adLoader;
            // If the preloader is already loading, no new fetch or timeout starts, but loading is
            // still set to true above.
            if (!activeLoader.loading) {
                loadFinished = false;
                // Clearing first makes the new page replace the ads that were held before.
                activeLoader.ads.clear();
                AdFetcher.getInstance(activeLoader.context.getApplicationContext()).fetchAds(activeLoader.slotId, i, activeLoader.responseListener);
                // Removing the earlier timeout leaves only one pending; it fires after 10 s unless
                // onOfferwallAd or release removes it first.
                handler.removeMessages(1);
                handler.sendEmptyMessageDelayed(1, 10000);
            }
        }
    }

    public final void release() {
        AdPreloader preloader = this.adLoader;
        if (preloader != null) {
            // With no callbacks, the preloader's runnables skip their ticks after release.
            preloader.callbacks = null;
            preloader.ads.clear();

            try {
                // Any exception from unregistering is ignored, so the presenter and handler
                // cleanup below still runs.
                LocalBroadcastManager.getInstance(preloader.context).unregisterReceiver(preloader.receiver);
            } catch (Exception e) {
            }
        }

        AdPresenter presenter = this.offerwallManager;
        if (presenter != null) {
            // The ad is destroyed only when the presenter holds one.
            if (presenter.hasAd()) {
                presenter.ad.destroy();
            }

            AdQueue2 loader = presenter.loader;
            // The queue is detached and marked cancelled, so it stops requesting and has no
            // listener to report to.
            loader.listener = null;
            loader.requesting = false;
            loader.cancelled = true;
        }

        // Only the timeout is removed; an offline report (message 2) that is already queued still
        // arrives.
        handler.removeMessages(1);
    }

    public static void handleAds(OfferLoader loader, List readyAds) {
        loader.hasCachedAds = false;
        loader.adCallback.onOffersUpdated(readyAds);
    }

    public static AdDetails setCurrentAd(OfferLoader loader, AdDetails item) {
        loader.currentAd = item;
        return item;
    }

    public static void dispatchResult(OfferLoader loader, int result) {
        loader.notifyResult(result);
    }

    /**
     * Only an ad whose source equals the compared literal, arriving while the offerwall is still
     * pending, is delivered; clearing the flag makes this happen at most once.
     */
    public static void onOfferwallAd(OfferLoader loader, AdDetails ad) {
        if (ad != null && TextUtils.equals("", ad.getSource()) && loader.pendingOfferwall) {
            loader.pendingOfferwall = false;
            loader.handler.removeMessages(1);
            List<AdDetails> list = new ArrayList<>();
            list.add(ad);
            loader.adCallback.onOffersLoaded(list);
        }
    }

    /**
     * Always returns false, whatever the previous state was.
     */
    public static boolean clearLoading(OfferLoader loader) {
        loader.loading = false;
        return false;
    }

    public static boolean isLoading(OfferLoader loader) {
        return loader.loading;
    }

    public static boolean isOfferwallReady(OfferLoader loader) {
        return loader.offerwallReady;
    }

    public static boolean isPendingOfferwall(OfferLoader loader) {
        return loader.pendingOfferwall;
    }

    public static long getRequestStartTime(OfferLoader loader) {
        return loader.requestStartTime;
    }

    public static Handler getHandler(OfferLoader loader) {
        return loader.handler;
    }

    public static AdPreloader getAdLoader(OfferLoader loader) {
        return loader.adLoader;
    }

    public static OfferListener getAdCallback(OfferLoader loader) {
        return loader.adCallback;
    }

    public static AdDetails getCurrentAd(OfferLoader loader) {
        return loader.currentAd;
    }

    /**
     * Elapsed time runs from the start of the last requestAds call.
     */
    public static void reportLoadTime(OfferLoader loader) {
        long elapsed = System.currentTimeMillis() - loader.requestStartTime;
        loader.adCallback.onLoadFinished(loader.refreshing, elapsed);
    }

    /**
     * These markers always return true after setting their flag.
     */
    public static boolean markOfferwallReady(OfferLoader loader) {
        loader.offerwallReady = true;
        return true;
    }

    public static boolean markLoadFinished(OfferLoader loader) {
        loader.loadFinished = true;
        return true;
    }

    public static boolean markCachedAds(OfferLoader loader) {
        loader.hasCachedAds = true;
        return true;
    }

    public static boolean isLoadFinished(OfferLoader loader) {
        return loader.loadFinished;
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case 1:
                // The timeout ends the load: a retry asks again, and a page that comes later is
                // dropped.
                this.loading = false;
                // A timeout reports result 2.
                this.notifyResult(2);
                return false;

            case 2:
                // The delayed offline report gives result 1 and leaves loading unchanged.
                this.notifyResult(1);
                return false;

            default:
                return false;
        }
    }

    public final void notifyResult(int i) {
        // Example: a request started at 1000 ms and a report at 3500 ms give 2500 ms.
        long currentTimeMillis = System.currentTimeMillis() - this.requestStartTime;
        this.adCallback.onLoadResult(this.refreshing, i, currentTimeMillis);
    }

    /**
     * Requests page 1 and, with an offerwall pending, also shows the presenter; the listener may
     * get onLoadingStateChanged twice, here and in requestAds.
     */
    public final void refreshAds() {
        this.refreshing = true;
        adCallback.onLoadingStateChanged(refreshing);
        this.requestAds(1);

        if (!this.pendingOfferwall) {
            return;
        }

        // Restarting the timeout replaces the one requestAds may just have set, so it counts from
        // the offerwall show.
        this.offerwallReady = false;
        offerwallManager.show();
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, 10000);
    }
}
