/*
 * Turns every SDK report into one JSON event for EventLogger. Every public method ends in send,
 * either directly or through a chain of wrappers. Many of them only rename another method. For
 * example, the five poll-style methods all produce the same "poll" event, and the five empty-style
 * ones produce the same "empty" event, so the logged event cannot tell which caller sent it. send
 * adds a timestamp, and it drops the report when the context is null or the JSON cannot be built.
 */
package app.ads;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import app.ads.stats.EventLogger;

/**
 * The SDK's reports. Each one becomes an event in EventLogger: a key naming the report, then its
 * values in the order the call gives them.
 */
public final class AdStats {
    private AdStats() {
    }

    public static void send(Context context, String key, Object... values) {
        // Without a context the logger cannot be set up, so the report is dropped silently.
        if (context == null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("key", key);
            // Values are numbered in call order. For example, report(ctx, "net", 12, 3, 250L)
            // yields {"key":"load","v0":"net","v1":12,"v2":3,"v3":250,"ts":...}. A null value
            // removes its key, so that vN is missing.
            for (int i = 0; i < values.length; i++) {
                json.put("v" + i, values[i]);
            }
            json.put("ts", System.currentTimeMillis());
        } catch (JSONException e) {
            // A report that cannot be built is dropped rather than logged in part.
            return;
        }
        // log goes through the static EventLogger.instance, so init must run first on every send.
        EventLogger.init(context);
        EventLogger.instance.log("native", json.toString(), 0);
    }

    public static void report(Context context, int adType) {
        // The "empty" event carries only the ad type.
        send(context, "empty", adType);
    }

    public static void report(Context context, String result, int adType) {
        send(context, "poll", result, adType);
    }

    public static void report(Context context, String type, int placementId, int code,
            long elapsed) {
        send(context, "load", type, placementId, code, elapsed);
    }

    public static void report(String key, int code, Context context, int placementId,
            long elapsed, String type, String slotKey, String message) {
        // Here the caller chooses the event key, and the values follow in this fixed order, which
        // differs from the parameter order.
        send(context, key, code, placementId, elapsed, type, slotKey, message);
    }

    public static void record(Context context, int adType, int status, long elapsed) {
        send(context, "request", adType, status, elapsed);
    }

    public static void reportRequest(Context context, int adType, int status, long elapsed) {
        // The same "request" event as record, with the same value order.
        record(context, adType, status, elapsed);
    }

    public static void reportRequest(Context context, int code, long elapsed) {
        send(context, "config", code, elapsed);
    }

    public static void reportCache(Context context, int code, long elapsed) {
        send(context, "cache", code, elapsed);
    }

    public static void reportPoll(Context context, String result, int adType) {
        // The same "poll" event as report(context, result, adType); reportNormalPoll, logResult,
        // reportTakeResult and logPoll all send it identically.
        report(context, result, adType);
    }

    public static void reportNormalPoll(Context context, String result, int adType) {
        report(context, result, adType);
    }

    public static void logResult(Context context, String result, int adType) {
        report(context, result, adType);
    }

    public static void reportTakeResult(Context context, String result, int adType) {
        report(context, result, adType);
    }

    public static void logPoll(Context context, String result, int adType) {
        report(context, result, adType);
    }

    public static void reportEmpty(Context context, int adType) {
        // All five empty-style methods send the same "empty" event with only the ad type.
        report(context, adType);
    }

    public static void logEmpty(Context context, int adType) {
        report(context, adType);
    }

    public static void logEmptyFallback(Context context, int adType) {
        report(context, adType);
    }

    public static void reportNoFill(Context context, int adType) {
        report(context, adType);
    }

    public static void reportNoAd(Context context, int adType) {
        report(context, adType);
    }

    public static void reportInit(Context context, int pid) {
        send(context, "init", pid);
    }

    public static void reportLoadResult(Context context, int id, long elapsed, int code) {
        send(context, "page", id, elapsed, code);
    }

    public static void reportShown(Context context, int id, long elapsed, int code) {
        // A shown report is logged as a "page" event, the same as a load result; the elapsed time
        // comes before the code.
        reportLoadResult(context, id, elapsed, code);
    }

    public static void reportLoadSuccess(Context context, int id, long elapsed) {
        send(context, "pageok", id, elapsed);
    }

    public static void reportLoadFinished(Context context, int id, long elapsed) {
        // reportLoadFinished and reportLoaded both log as "pageok".
        reportLoadSuccess(context, id, elapsed);
    }

    public static void reportLoaded(Context context, int id, long elapsed) {
        reportLoadSuccess(context, id, elapsed);
    }

    public static void logDetection(Context context, int code, String reason) {
        send(context, "emu", code, reason);
    }

    public static void logCheckResult(Context context, int mode, String placementId, int stage) {
        send(context, "emucheck", mode, placementId, stage);
    }

    public static void recordInstall(Context context, String id) {
        send(context, "shortcut", id);
    }

    public static void recordShow(Context context, AdConfig ad) {
        // Throws if ad is null, because the ad's fields are read before send can check anything.
        send(context, "show", ad.adId, ad.logId);
    }

    public static void recordDismiss(Context context, AdConfig ad) {
        send(context, "close", ad.adId, ad.logId);
    }
}
