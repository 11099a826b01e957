/*
 * Starts the ad SDK once per process. A lazily created singleton holds the context and a started
 * flag. init(Context, String) loads the placement JSON into CacheRegistry, takes the pid of the
 * first native entry and passes it to init(Context, int). That second init registers a
 * package-added receiver when the target SDK is 26 or later, hooks the DownloadTracker content
 * observer and callback, and starts EventLogger. It then sends an init report when 12 hours have
 * passed since the saved time. Any exception during startup clears started, so a later call runs
 * the whole sequence again.
 */
package app.ads;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;

import com.duapps.ad.base.PackageAddReceiver;

import org.json.JSONObject;

import app.ads.stats.EventLogger;

/**
 * AdSDK管理器
 */

public class AdSdkManager {
    public static final String TAG = "Ud";
    public static AdSdkManager instance;

    /**
     * Registered below as the DownloadTracker callback, so download events reach this manager
     * through the adapter.
     */
    public final Subscriber manager = new AdCallbackAdapter(this);
    public volatile boolean started = false;
    public volatile boolean initializing = false;
    public Context context;

    public static AdSdkManager getInstance() {
        if (instance == null) {
            synchronized (AdSdkManager.class) {
                if (instance == null) {
                    instance = new AdSdkManager();
                }
            }
        }
        return instance;
    }

    public static Context getContext(AdSdkManager manager) {
        return manager.context;
    }

    /**
     * Starts the SDK from the app's start with the text of assets/json.txt as the app read it:
     * its placements go to CacheRegistry, and the init report goes under the first native
     * placement. A missing or empty json is logged and the rest still starts.
     */
    public final void init(final Context context, final String json) {
        int pid = 0;
        try {
            CacheRegistry.getInstance(context).load(json);
            // For json {"native":[{"pid":123}]} pid becomes 123, and optInt gives 0 when the key
            // is absent. If load or parsing throws, pid keeps its value of 0 and startup still
            // goes on.
            pid = new JSONObject(json).getJSONArray("native").getJSONObject(0).optInt("pid");
        } catch (Exception e) {
            Log.w(TAG, TextUtils.isEmpty(json) ? "json.txt is missing or empty"
                    : "json.txt lists no native placement");
        }
        init(context, pid);
    }

    public final void init(final Context context, final int pid) {
        if (context == null) {
            return;
        }

        // A second call returns here even with a different context, so the first context stays in
        // use.
        if (this.started) {
            return;
        }

        // The flag is set before any work and reset in the catch below, so only a start that fails
        // lets a later call try again.
        this.started = true;
        this.context = context;
        try {
            CacheRegistry.init(this.context.getApplicationContext());

            if (CommonUtils.isTargetSdkAtLeast26(context)) {
                try {
                    IntentFilter filter = new IntentFilter();
                    filter.addAction(Intent.ACTION_PACKAGE_ADDED);
                    filter.addDataScheme("package");
                    PackageAddReceiver packageLauncherReceiver = new PackageAddReceiver();
                    this.context.registerReceiver(packageLauncherReceiver, filter);
                } catch (Exception e) {
                    e.getMessage();
                }
            }

            DownloadTracker tracker = DownloadTracker.getInstance(this.context);
            tracker.context.getContentResolver().registerContentObserver(DownloadTracker.CONTENT_URI, true, tracker.observer);
            tracker.addCallback(manager);
            EventLogger.start(this.context);
            // 43200000 ms is 12 hours. The time is saved only after reportInit returns, so a
            // report that throws is tried again on the next start.
            if (System.currentTimeMillis() - AdConfig2
                    .getLastTime(context) >= 43200000L) {
                AdStats.reportInit(context, pid);
                AdConfig2.saveLastTime(context);
            }

        } catch (Exception e) {
            e.getMessage();
            this.started = false;
        }

    }

}
