/*
 * Runs as a task that builds and sends one page request for an ad slot. run starts from
 * RequestParams' common parameters for the fetcher's context. It appends the slot id, placement,
 * type, page size and page number, plus the device id and orientation when set. It then sends a
 * GET to slotKey followed by the encoded query, with the timeout from AdSettings. A LoadCallback
 * made at send time receives the answer; an address that cannot be formed goes straight to
 * callback as a network error.
 */
package app.ads;

import android.os.SystemClock;
import android.text.TextUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

/**
 * One ad-list request: builds the query for a page of a slot and sends it; LoadCallback turns the
 * answer into an AdResponse for callback.
 */
public final class LoadParams implements Runnable {
    public final AdFetcher context;
    public final String appKey;
    public final int pageSize;
    public final int pageNum;
    public final int placementId;
    public final String placement;
    public final String type;
    public final String deviceId;
    public final int orientation;
    public final String slotKey;
    public final String pageKey;
    public final RequestCallback<AdResponse> callback;

    public LoadParams(AdFetcher fetcher, String appKey, int pageSize, int pageNum, int slotId,
            String queueId, String networkType, String deviceId, int orientation, String apiUrl,
            String key, RequestCallback<AdResponse> callback) {
        this.context = fetcher;
        this.appKey = appKey;
        this.pageSize = pageSize;
        this.pageNum = pageNum;
        this.placementId = slotId;
        this.placement = queueId;
        this.type = networkType;
        this.deviceId = deviceId;
        this.orientation = orientation;
        this.slotKey = apiUrl;
        this.pageKey = key;
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            List<Param> params = RequestParams.build(AdFetcher.getContext(context), appKey, true);
            params.add(new Param("sid", String.valueOf(placementId)));
            params.add(new Param("sType", placement));
            params.add(new Param("dllv", type));
            params.add(new Param("ps", String.valueOf(pageSize)));
            params.add(new Param("pn", String.valueOf(pageNum)));
            // A null or empty device id is left out, as is orientation 0 below, so the query then
            // has no such parameter.
            if (!TextUtils.isEmpty(deviceId)) {
                params.add(new Param("did", deviceId));
            }
            if (orientation != 0) {
                params.add(new Param("ort", String.valueOf(orientation)));
            }
            URL url = new URL(slotKey + ParamEncoder.encode(params));
            // LoadCallback is given the start time from elapsedRealtime, a clock that wall-clock
            // changes do not move.
            Http.get(url, new LoadCallback(this, SystemClock.elapsedRealtime()),
                    AdSettings.getTimeout(AdFetcher.getContext(context)));
        } catch (MalformedURLException e) {
            // Only a malformed address is caught here; it is reported with ERROR_NETWORK's code
            // and message.
            callback.onError(AdContent.ERROR_NETWORK.code, AdContent.ERROR_NETWORK.message);
        }
    }
}
