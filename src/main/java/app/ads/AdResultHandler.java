/*
 * Receives the outcome of a NormalNativeCache's ad request. onStart marks the cache busy.
 * onSuccess filters the returned items, writes the valid ones through AdCacheWriter and appends
 * them to the cache. onError marks the cache loaded and reports the error unless the cache is
 * cancelled.
 */
package app.ads;

import java.util.List;

public final class AdResultHandler implements RequestCallback {
	public final NormalNativeCache host;

	public AdResultHandler(NormalNativeCache cache) {
		this.host = cache;
	}

	@Override
	public final void onSuccess(int statusCode, Object result) {
		AdResponse response = (AdResponse) result;
		this.host.showing = false;
		// Non-200 or null results end here, with showing already cleared.
		if (statusCode != 200 || response == null) {
			return;
		}

		List<AdConfig> valid = NormalNativeCache.filterValid(this.host, response.items);

		AdCacheWriter.write(NormalNativeCache.getContext(this.host), valid);

		if(valid.size() > 0) {
			// The append holds the list's monitor, the same lock PreparseResultReceiver3 holds
			// while it removes entries.
			synchronized (NormalNativeCache.getCache(this.host)) {
				NormalNativeCache.getCache(this.host).addAll(valid);
			}
		} else {
			AdStats.reportEmpty(NormalNativeCache.getContext(this.host), NormalNativeCache.getAdType(this.host));
		}
	}

	@Override
	public final void onStart() {
		this.host.showing = true;
		this.host.destroyed = true;
	}

	@Override
	public final void onError(int requestCode, String message) {
		this.host.loaded = true;
		this.host.showing = false;

		if(!this.host.cancelled && NormalNativeCache.getCallback(this.host) != null) {
			NormalNativeCache.getCallbackOwner(this.host).onAdError(new AdContent(requestCode, message));
		}


	}
}
