/*
 * Manages interstitial ads for one placement id: an AdPresenter loads the ads, and showReadyAd
 * chooses how to display the ready one from its AdConfig format. Construction registers a local
 * broadcast receiver for this placement's present, dismissed and clicked actions. The format 44
 * path shows what prepareMraidAd stored: the PlacementAd, the broadcast id and a show window. The
 * format 45 path needs the ExpiryTimer made by prepareHtmlAd. Other formats are handed to
 * InterstitialAdActivity through ScreenAdCache. The static methods at the end let other classes
 * read and set the manager's fields.
 */
package app.ads;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.ads.core.model.AdDetails;
import app.ads.event.receiver.BroadcastLoader;
import app.ads.stats.EventLogger;
import app.listeners.AdFailureHandler;
import app.listeners.IdleRunnable;

import com.duapps.ad.InterstitialAdActivity;
import com.duapps.ad.interstitial.html.HtmlActivity;
import com.duapps.ad.mraid.interstitial.MraidActivity;

import lanrotix.hindijokecollection.Activity.MainActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONStringer;

public class InterstitialAdManager {

    /**
     * The enum Ad type.
     */
    public enum AdType {
        /**
         * Normal ad type.
         */
        NORMAL,
        /**
         * Screen ad type.
         */
        SCREEN
    }

    /**
     * The enum Cta area.
     */
    public enum CtaArea {
        /**
         * Default cta area.
         */
        DEFAULT,
        /**
         * Selected cta area.
         */
        SELECTED,
        /**
         * Strict cta area.
         */
        STRICT
    }

    /**
     * The enum Orientation.
     */
    public enum Orientation {
        /**
         * Auto orientation.
         */
        AUTO,
        /**
         * Portrait orientation.
         */
        PORTRAIT,
        /**
         * Landscape orientation.
         */
        LANDSCAPE
    }

    public static final String TAG = "n";
    public Context context;
    public AdPresenter adLoader;
    public AdType adType;
    public CtaArea ctaArea;
    public Orientation orientation;
    /**
     * Each broadcast action this manager listens for is built from this id with actionFor.
     */
    public int placementId;
    public Map<String,Object> extras;
    public Map<String,String> stringExtras;
    /**
     * Keyed by broadcastId. prepareMraidAd enters an id as false, and the format 44 branch of
     * showReadyAd sets it true after trying to launch it.
     */
    public Map<Long,Boolean> shownIds;
    public long lastRequestTime;
    /**
     * Keyed by broadcastId; prepareMraidAd enters each new id as false.
     */
    public Map<Long,Boolean> loadedIds;
    /**
     * Set true by prepareMraidAd and cleared just before the format 44 launch; canShow requires
     * it.
     */
    public boolean isShowing;
    /**
     * Length of the show window for a prepared format 44 ad, counted from lastShownAt.
     */
    public long timeoutMillis;
    /**
     * Despite the name, prepareMraidAd sets this to the time the ad was prepared, which starts the
     * show window.
     */
    public long lastShownAt;
    public long lastShowTime;
    public BroadcastReceiver receiver;
    public InterstitialListener callback;
    public ExpiryTimer timedAd;
    public long broadcastId;
    public AdLoadListener loadListener;
    public AdStateMonitor.Listener requestListener;
    public AdConfigBase adConfig;


    public InterstitialAdManager(Context context, int pid, AdType adType) {
        this.extras = new HashMap<>();
        this.stringExtras = new HashMap<>();
        this.shownIds = new HashMap<>();
        this.loadedIds = new HashMap<>();
        this.isShowing = false;
        // One hour in milliseconds, used until prepareMraidAd derives a value from the config.
        this.timeoutMillis = 60 * 60 * 1000L;
        this.lastShownAt = 0L;
        this.receiver = new AdBroadcastReceiver(this);
        this.loadListener = new AdEventAdapter(this);
        this.requestListener = new LoadStateListener(this);
        this.context = context;
        this.placementId = pid;
        this.adType = adType;
        // SCREEN placements load under the "interstitial_screen" sid; every other type uses
        // "interstitial".
        String sid = adType == AdType.SCREEN ? "interstitial_screen" : "interstitial";
        this.adLoader = new AdPresenter(context, pid, null, 1, true, sid);

        // Load events from the presenter go to the AdEventAdapter built above, which holds this
        // manager.
        this.adLoader.setAdListener(this.loadListener);
        IntentFilter filter = new IntentFilter();
        filter.addAction(InterstitialAction.INTERSTITIAL_AD_PRESENT.actionFor(this.placementId));
        filter.addAction(InterstitialAction.INTERSTITIAL_AD_DISMISSED.actionFor(this.placementId));
        filter.addAction(InterstitialAction.INTERSTITIAL_AD_CLICKED.actionFor(this.placementId));
        // The receiver is registered with the local broadcast manager for the three actions as
        // soon as the manager exists.
        LocalBroadcastManager.getInstance(this.context).registerReceiver(this.receiver, filter);
    }

    /**
     * Returns this manager's own adLoader with its ad set to the loader's ready ad. The argument
     * is only asked hasAnyAd. The result is null when that check fails or getReadyAd returns null.
     * If the ready ad has an empty id, the method calls itself again with the same argument, which
     * calls getReadyAd again.
     */
    public final AdPresenter fetchCachedAd(AdPresenter adLoader){
        if(adLoader.hasAnyAd()) {
            AdPresenter presenter = this.adLoader;
            AdDetails ad1 = presenter.loader.getReadyAd();
            if (ad1 != null) {
                presenter.ad = ad1;
            } else {
                presenter = null;
            }
            if (presenter != null) {
                presenter.getAdId();
                String p = presenter.getAdId();
                if (TextUtils.isEmpty(p)) {
                    return fetchCachedAd(adLoader);
                } else {
                    return presenter;
                }
            }
        }
        return null;


    }

    /**
     * Runs only when a callback is set, and that callback is cast to AdFailureHandler. The manager
     * actually used is the one MainActivity.getScreenAd returns for the handler's activity.
     * Without network it only logs an event. Otherwise, unless isLoaded holds, it either detaches
     * the ad view (count 9) or shows the ad by format. Every path ends by posting an IdleRunnable
     * to the handler's UI thread.
     */
    public final void showReadyAd() {
        if(this.callback != null){
            AdFailureHandler handler = (AdFailureHandler) this.callback;
            InterstitialAdManager manager = MainActivity.getScreenAd(handler.activity);
            Context context = manager.context;
            int pid = manager.placementId;
            if (context != null) {
                if (!CommonUtils.isNetworkAvailable(context)) {
                    // Without network only a "ne" behavior event is reported
                    Context reportContext = manager.context;
                    // The event is logged only at report level 3 or more. Its JSON holds the
                    // placement id as sid and the time in milliseconds as ts.
                    if (reportContext != null && 3 <= AdPrefs.getReportLevel(reportContext)) {
                        EventLogger.init(reportContext);
                        EventLogger logger = EventLogger.instance;
                        try {
                            JSONStringer stringer = new JSONStringer().object().key("key").value("ne").key("sid")
                                    .value(pid).key("ts").value(System.currentTimeMillis());
                            stringer.endObject();
                            logger.log("behavior", stringer.toString(), 1);
                        } catch (JSONException e) {
                        }
                    }
                } else if (!manager.isLoaded()) {
                    // At count 9 nothing is launched: the ad is unregistered from any current
                    // view, the view reference is cleared and a null view is registered.
                    if (manager.adLoader.getCount() == 9){
                        AdPresenter presenter = manager.adLoader;
                        if(presenter.hasAd()){
                            if (presenter.view != null && presenter.hasAd()) {
                                presenter.ad.unregisterView();
                            }
                            presenter.view = null;
                            presenter.ad.registerView((View) null);
                        }
                    } else {
                        AdDetails details = manager.adLoader.getAd();
                        if (details != null) {
                            final Object extra = details.getContent();
                            // Only content that is an AdConfig is shown, and its adFormat picks
                            // the path.
                            if (extra instanceof AdConfig) {
                                int banner = ((AdConfig)extra).adFormat;
                                if (banner == 44) {
                                    // A format 44 ad needs its broadcastId entered in shownIds and
                                    // canShow true: isShowing set, and no more than timeoutMillis
                                    // since prepareMraidAd ran.
                                    if (manager.shownIds != null && manager.shownIds.containsKey(manager.broadcastId) && manager.canShow()) {
                                        long broadcastId = manager.broadcastId;
                                        if (manager.adConfig != null) {
                                            // Cleared before the launch, so canShow fails for this
                                            // ad on any later call.
                                            manager.isShowing = false;
                                            PlacementAd rewardAd = (PlacementAd)manager.adConfig;
                                            Context context1 = rewardAd.context;
                                            // prepareMraidAd stored the HTML body in the
                                            // PlacementAd's placementId field and the broadcast id
                                            // in loadTime; both go into the intent.
                                            String html = rewardAd.placementId;
                                            long broadcast = rewardAd.loadTime;
                                            MraidActivity.launched = true;
                                            Intent intent = new Intent(context1, MraidActivity.class);
                                            intent.putExtra("Html-Response-Body", html);
                                            intent.putExtra("broadcastIdentifier", broadcast);
                                            intent.putExtra("mAdData", MraidActivity.preparedAd);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            try {
                                                // Show stats are recorded only when MraidActivity
                                                // holds both a prepared ad and a prepared context.
                                                if (MraidActivity.preparedAd != null && MraidActivity.preparedContext != null) {
                                                    AdStats.recordShow(MraidActivity.preparedContext, MraidActivity.preparedAd);
                                                }

                                                context1.startActivity(intent);
                                            } catch (ActivityNotFoundException anfe) {
                                            }
                                        }
                                        // The id is marked shown even when adConfig was null or
                                        // the activity could not be started.
                                        manager.shownIds.put(broadcastId, Boolean.valueOf(true));
                                        manager.shownIds.get(broadcastId).booleanValue();
                                    }
                                } else if (banner == 45) {
                                    // A format 45 ad is launched at most once per timer, because
                                    // enabled is cleared before HtmlActivity.start and checked on
                                    // the next call.
                                    if(manager.timedAd != null && manager.timedAd.isValid() && manager.timedAd.enabled){
                                        Context context1 = manager.context;
                                        if(manager.timedAd != null){
                                            Context ctx = context1;
                                            ExpiryTimer timer = manager.timedAd;
                                            timer.enabled = false;
                                            HtmlActivity.start(ctx, pid, manager.adLoader);
                                        }


                                    }


                                } else {
                                    // Other formats are shown only if the ad is unused and valid.
                                    // The ad is passed through ScreenAdCache keyed by placement id, and
                                    // the activity reads pid, type, CTA area and orientation from
                                    // the extras.
                                    AdDetails detail = manager.adLoader.getAd();
                                    if(detail != null && !detail.isUsed() && detail.isValid()){
                                        ScreenAdCache.getInstance().putAd(manager.placementId, manager.adLoader.getAd());

                                        Intent intent = new Intent(manager.context, InterstitialAdActivity.class);
                                        intent.putExtra("pid", manager.placementId);
                                        intent.putExtra("type", manager.adType);
                                        intent.putExtra("CTAArea", manager.ctaArea);
                                        intent.putExtra("orientation", manager.orientation);
                                        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when
                                        // manager.context is not an Activity.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                                        try {
                                            // An undeclared activity raises
                                            // ActivityNotFoundException, which is caught, and
                                            // nothing is shown.
                                            manager.context.startActivity(intent);
                                        } catch (ActivityNotFoundException e) {

                                        }
                                    }

                                }
                            }
                        }

                    }
                }

            }
            Log.d("DUADD", "call to onAdReceive()!");
            // Posted on every path, including those that showed nothing.
            handler.activity.runOnUiThread(new IdleRunnable(handler));

        }

    }

    public final boolean isLoaded() {
        return this.adLoader.getCount() == 5 || this.adLoader.getCount() == 4;
    }

    /**
     * True while no more than timeoutMillis have passed since lastShownAt. For example, with
     * lastShownAt at 0 ms and the one-hour default of 3,600,000 ms, this holds until now reaches
     * 3,600,000.
     */
    public final boolean isWithinTimeout() {
        long now_time = System.currentTimeMillis();
        if (now_time - this.lastShownAt <= this.timeoutMillis) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Both isShowing and the time window must hold; the result of the first isWithinTimeout call
     * is discarded.
     */
    public final boolean canShow() {
        this.isWithinTimeout();
        return this.isShowing && this.isWithinTimeout();

    }

    /**
     * Sets the show window from cacheTime in seconds. 0 becomes one hour, and any value up to 300
     * seconds becomes five minutes: cacheTime 120 gives 300,000 ms, while 600 gives 600,000 ms. It
     * then stores the body and adId and enters the id as false in both maps. Finally it builds a
     * PlacementAd and registers a BroadcastLoader before MraidActivity.preload. A missing body or
     * id ends with callback.checkAdState instead.
     */
    public static void prepareMraidAd(InterstitialAdManager manager, Map map, AdConfig adConfig){
        int banner = adConfig.refreshInterval;
        manager.timeoutMillis = (long)(adConfig.cacheTime * 1000);
        if (manager.timeoutMillis == 0L) {
            manager.timeoutMillis = 60 * 60 * 1000L;
        }

        if (manager.timeoutMillis <= 5 * 60 * 1000L) {
            manager.timeoutMillis = 5 * 60 * 1000L;
        }
        // The prepared ad may be shown from now until timeoutMillis have passed.
        manager.lastShownAt = System.currentTimeMillis();
        manager.isShowing = true;

        // A positive refreshInterval is saved to AdPrefs; 0 or less leaves the stored value alone.
        if (banner > 0) {
            AdPrefs.setRefreshInterval(manager.context, banner);
        }

        String html = adConfig.htmlBody;
        manager.stringExtras.put("Html-Response-Body", html);
        long broadcast = adConfig.adId;
        manager.extras.put("broadcastIdentifier", broadcast);
        manager.broadcastId = broadcast;
        manager.shownIds.put(broadcast, Boolean.valueOf(false));
        manager.loadedIds.put(broadcast, Boolean.valueOf(false));
        manager.adConfig = new PlacementAd();
        AdConfigBase config = manager.adConfig;
        Context context = manager.context;
        AdStateMonitor.Listener callback = manager.requestListener;
        Map<String,Object> extras = manager.extras;
        config.context = context;
        // Whether preloading starts, and which body the PlacementAd gets, depends on the map
        // argument, not on the adConfig.htmlBody stored above.
        if(map.containsKey("Html-Response-Body")){
            PlacementAd render = (PlacementAd)config;
            render.placementId = (String)map.get("Html-Response-Body");

            Long id;
            try {
                // The id is read back from extras, where adId was just stored as a boxed Long. A
                // wrong type or null ends through checkAdState.
                id = (Long)extras.get("broadcastIdentifier");
            } catch (ClassCastException e) {
                AdErrorCode errorCode = AdErrorCode.INTERNAL_ERROR;
                callback.checkAdState();
                return;
            }
            if(id == null){
                AdErrorCode errorCode = AdErrorCode.INTERNAL_ERROR;
                callback.checkAdState();
                return;
            }
            config.loadTime = id.longValue();
            // The BroadcastLoader is tied to the listener and the id, and it is registered with
            // its own filter before preload is called.
            config.config = new BroadcastLoader(callback, config.loadTime);
            BroadcastLoader receiver = config.config;
            receiver.context = context;
            LocalBroadcastManager.getInstance(receiver.context).registerReceiver(receiver, receiver.getFilter());
            MraidActivity.preload(render,render.context, callback, render.placementId, Long.valueOf(render.loadTime), adConfig);

        } else {
            AdErrorCode errorCode = AdErrorCode.NETWORK_INVALID_STATE;
            callback.checkAdState();
        }

    }

    /**
     * Arms an ExpiryTimer from cacheTime, which the format 45 branch of showReadyAd requires to be
     * valid and enabled, then tries to show at once.
     */
    public static void prepareHtmlAd(InterstitialAdManager manager, AdConfig adConfig) {
        manager.timedAd = new ExpiryTimer(adConfig.cacheTime);
        manager.showReadyAd();
    }

    /**
     * Static accessors that read and set the manager's fields or call its methods for other
     * classes.
     */
    public static long getLastShowTime(InterstitialAdManager manager) {
        return manager.lastShowTime;
    }

    public static void setLastShowTime(InterstitialAdManager manager, long time) {
        manager.lastShowTime = time;
    }

    public static InterstitialListener getCallback(InterstitialAdManager manager) {
        return manager.callback;
    }

    public static long getLastRequestTime(InterstitialAdManager manager) {
        return manager.lastRequestTime;
    }

    public static void setLastRequestTime(InterstitialAdManager manager, long time) {
        manager.lastRequestTime = time;
    }

    public static Map<Long, Boolean> getLoadedIds(InterstitialAdManager manager) {
        return manager.loadedIds;
    }

    public static Map<Long, Boolean> getShownIds(InterstitialAdManager manager) {
        return manager.shownIds;
    }

    public static long getBroadcastId(InterstitialAdManager manager) {
        return manager.broadcastId;
    }

    public static AdPresenter getAdLoader(InterstitialAdManager manager) {
        return manager.adLoader;
    }

    public static void setAdLoader(InterstitialAdManager manager, AdPresenter adLoader) {
        manager.adLoader = adLoader;
    }

    public static AdPresenter fetchCachedAdOf(InterstitialAdManager manager, AdPresenter adLoader) {
        return manager.fetchCachedAd(adLoader);
    }

    public static void setShowing(InterstitialAdManager manager, boolean showing) {
        manager.isShowing = showing;
    }

    public static void triggerShowAd(InterstitialAdManager manager) {
        manager.showReadyAd();
    }

}
