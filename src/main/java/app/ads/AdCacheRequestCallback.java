/*
 * Handles the reply to a cache data HTTP request made for an AdRequest. It stores the server
 * timestamp, applies the JSON of a 200 reply through AdRequest.applyCacheResponse, and reports the
 * status to AdStats. The start time is an elapsedRealtime reading, so each reported duration is
 * measured on the same monotonic clock.
 */
package app.ads;

import android.os.SystemClock;

import java.net.HttpURLConnection;

import org.json.JSONException;

import app.ads.Http.HttpCallback;
import app.ads.Http.HttpResponse;

public final class AdCacheRequestCallback extends HttpCallback {
	public final AdRequest owner;
	public final long startTime;

	public AdCacheRequestCallback(AdRequest owner, long startTime) {
		this.owner = owner;
		this.startTime = startTime;
	}

	@Override
	public final void onSuccess(int id, Object result) {
		HttpResponse response = (HttpResponse) result;

		AdConfig2.putLong(
				AdRequest.getContext(this.owner),
				AdConfig2.SERVER_TIME_KEY, response.timestamp);

		// A reply without JSON returns before any stats report, so only the server time is kept.
		if(response.json == null) {
			return;
		}

		try {
			// Other status codes skip the apply step but are still reported below with their own
			// code.
			if(HttpURLConnection.HTTP_OK == id) {
				AdRequest.applyCacheResponse(response.json);
			}

			AdStats.reportCache(AdRequest.getContext(
					this.owner), id,
					SystemClock.elapsedRealtime() - startTime);
		} catch (JSONException e) {
			// A JSONException is reported as -101 and any other exception as -110, in place of the
			// HTTP code.
			AdStats.reportCache(AdRequest.getContext(
					this.owner), -101,
					SystemClock.elapsedRealtime() - startTime);
		} catch(Exception e) {
			AdStats.reportCache(AdRequest.getContext(
					this.owner), -110,
					SystemClock.elapsedRealtime() - startTime);
		}
	}

	@Override
	public final void onFailure(int code, String message) {
		AdStats.reportCache(AdRequest.getContext(
				this.owner), code,
				SystemClock.elapsedRealtime() - startTime);
	}
}
