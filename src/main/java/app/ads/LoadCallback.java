package app.ads;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the ad-list HTTP response for the request described by parent, and reports timing
 * measured from startTime.
 */
public final class LoadCallback extends Http.HttpCallback {
    public final LoadParams parent;
    public final long startTime;

    public LoadCallback(LoadParams loadParams, long startTime) {
        parent = loadParams;
        this.startTime = startTime;
    }

    @Override // app.ads.Http.HttpCallback
    public final void onFailure(int code, String message) {
        // The caller always sees a network error (2001), whatever the HTTP code.
        parent.callback.onError(AdContent.ERROR_NETWORK.code, AdContent.ERROR_NETWORK.message);
        long elapsedRealtime = SystemClock.elapsedRealtime() - startTime;
        // A 204 is not logged as a download failure, but its timing is still reported below.
        if (code != 204) {
            AdStats.report("dl", code, AdFetcher.getContext(parent.context),
                    parent.placementId, elapsedRealtime, parent.type, parent.slotKey, message);
        }
        AdStats.report(AdFetcher.getContext(parent.context), parent.type,
                parent.placementId, code, elapsedRealtime);
    }

    @Override // app.ads.Http.HttpCallback
    public final void onSuccess(int i, Object obj) {
        final Http.HttpResponse httpRespond = (Http.HttpResponse) obj;
        int sessionId;
        AdResponse adRespond;
        PageStore.PageEntry pageEntry;
        JSONObject datas;
        String pe;
        try {
            // Only a 200 is processed. Other codes report timing and never call back the caller.
            if (i == 200) {
                datas = httpRespond.json.getJSONObject("datas");
                PageStore pageStore = PageStore.getInstance(AdFetcher.getContext(parent.context));
                pageEntry = pageStore.getEntry(parent.pageKey);
                pageEntry.content = httpRespond.json.toString();
                pageEntry.time = System.currentTimeMillis();
                pageEntry.key = parent.pageKey;
                // The raw response is cached before the rest is parsed. A later JSONException
                // leaves this page saved.
                pageStore.save(pageEntry);
                sessionId = datas.optInt("sId");
                // Only positive session ids are stored; a missing "sId" reads as 0.
                if (sessionId > 0) {
                    AdSettings.setSessionId(AdFetcher.getContext(parent.context), sessionId);
                }
                pe = datas.optString("pe");
                if (!TextUtils.isEmpty(pe)) {
                    // A bad postback is logged and skipped so the ads are still delivered.
                    try {
                        String decrypted = CommonUtils.decryptPostback(pe);
                        AdRequestService.handle(AdFetcher.getContext(parent.context), new JSONObject(decrypted));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                adRespond = new AdResponse(parent.slotKey, sessionId, parent.placement, datas, pageEntry.time);
                AdSettings.setPackageName(AdFetcher.getContext(parent.context),
                        adRespond.packageName);
                AdCacheWriter.write(AdFetcher.getContext(parent.context), adRespond.items);
                // For "normal" requests the persisted set is replaced by the type-1 items only. It
                // stays cleared if there are none.
                if ("normal".equals(parent.type)) {
                    AdPersist.getInstance(AdFetcher.getContext(parent.context))
                            .clear();
                    List<AdConfig> list = new ArrayList<>();
                    for (AdConfig adConfig : adRespond.items) {
                        if (adConfig.type == 1) {
                            list.add(adConfig);
                        }
                    }
                    if (list.size() > 0) {
                        AdPersist.getInstance(AdFetcher.getContext(parent.context))
                                .save(list);
                    }
                }
                AdDataStore dataStore = AdDataStore.getInstance(AdFetcher.getContext(parent.context));
                TaskExecutor.getInstance().executor.execute(new AdCacheWriter(dataStore, adRespond));
                // The caller is notified before the session time is recorded.
                parent.callback
                        .onSuccess(i, adRespond);
                AdSettings.setSessionTime(AdFetcher.getContext(parent.context), sessionId, httpRespond.timestamp);
            }
            AdStats.report(AdFetcher.getContext(parent.context), parent.type,
                    parent.placementId, i, SystemClock.elapsedRealtime() - startTime);
        } catch (JSONException e) {
            // Parse failures map to 2000 for the caller and to -101 in the stats.
            parent.callback
                    .onError(AdContent.ERROR_PARSE.code, AdContent.ERROR_PARSE.message);
            Context context = AdFetcher.getContext(parent.context);
            AdStats.report(context, parent.type,
                    parent.placementId, -101,
                    SystemClock.elapsedRealtime() - startTime);
        }
    }
}
