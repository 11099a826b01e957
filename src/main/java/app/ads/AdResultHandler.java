package app.ads;

import java.util.List;

public final class AdResultHandler implements ResponseListener {
	public final AdCache2 host;

	public AdResultHandler(AdCache2 cache) {
		this.host = cache;
	}

	@Override
	public final void onLoaded(int statusCode, Object result) {
		AdResponse response = (AdResponse) result;
		this.host.showing = false;
		if (statusCode != 200 || response == null) {
			return;
		}

		List<AdConfig> valid = AdCache2.filterValid(this.host, response.items);

		AdManager.saveAds(AdCache2.getAppContext(this.host), valid);

		if(valid.size() > 0) {
			// Locks the same list that PreparseResultReceiver3 prunes.
			synchronized (AdCache2.getPending(this.host)) {
				AdCache2.getPending(this.host).addAll(valid);
			}
		} else {
			AdStats.reportEmpty(AdCache2.getCacheContext(this.host), AdCache2.getPlaceId(this.host));
		}
	}

	@Override
	public final void onNoAd() {
		this.host.showing = true;
		this.host.destroyed = true;
	}

	@Override
	public final void onError(int requestCode, String message) {
		this.host.loaded = true;
		this.host.showing = false;

		if(!this.host.cancelled && AdCache2.getListener(this.host) != null) {
			AdCache2.getCacheListener(this.host).onFailed(new AdContent(requestCode, message));
		}


	}
}
