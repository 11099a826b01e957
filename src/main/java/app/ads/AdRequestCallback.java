/*
 * Handles the reply to the ad configuration request made for an AdRequest. It saves the server
 * time, applies the JSON of a 200 reply through AdRequest.applyResponse, and reports the status
 * and elapsed time to AdStats. On failure it clears the stored ad data before reporting.
 */
package app.ads;

import android.os.SystemClock;

import java.net.HttpURLConnection;

import org.json.JSONException;

import app.ads.Http.HttpCallback;
import app.ads.Http.HttpResponse;

public final class AdRequestCallback extends HttpCallback {
	public final AdRequest owner;
	public final long startTime;

	public AdRequestCallback(AdRequest owner, long startTime) {
		this.owner = owner;
		this.startTime = startTime;
	}

	@Override
	public final void onSuccess(int id, Object result) {
		HttpResponse response = (HttpResponse) result;

		AdConfig2.saveServerTime(
				AdRequest.getContext(this.owner), response.timestamp);

		// Without JSON, nothing is applied or reported; only the server time is saved.
		if(response.json == null) {
			return;
		}

		try {
			if(HttpURLConnection.HTTP_OK == id) {
				AdRequest.applyResponse(this.owner, response.json);
			} else if(HttpURLConnection.HTTP_NOT_MODIFIED == id) {
				return;
			}

			AdStats.reportRequest(AdRequest.getContext(
					this.owner), id,
					SystemClock.elapsedRealtime() - this.startTime);
		} catch (JSONException e) {
			// -101 is reported in place of the HTTP code when the JSON cannot be applied.
			AdStats.reportRequest(AdRequest.getContext(
					this.owner), -101,
					SystemClock.elapsedRealtime() - this.startTime);
		}
	}

	@Override
	public final void onFailure(int code, String message) {
		// 如果配置拉取失败，则清除所有配置数据
		AdConfig2.clearAdData(AdRequest.getContext(this.owner));
		AdStats.reportRequest(AdRequest.getContext(this.owner), code, SystemClock.elapsedRealtime() - startTime);
	}
}
