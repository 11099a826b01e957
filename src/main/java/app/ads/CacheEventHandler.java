/*
 * Delivers an ad source's results to the owning AdQueue2 on the main thread. Calls that arrive on
 * another thread are re-posted to MainThread.mainHandler as tasks. On the main thread the owner's
 * listener gets onAdLoaded or onAdError, and the owner's requesting state is reset. A failure from
 * NoAd.INSTANCE is final, while failures from other sources hand over to the next source.
 */
package app.ads;

import app.ads.core.model.AdDetails;

public final class CacheEventHandler implements AdSourceSink {

	public final AdQueue2 owner;
	
	public CacheEventHandler(AdQueue2 owner) {
		this.owner = owner;
	}
	
	public void scheduleNotify() {
		ReportClickTask task = new ReportClickTask(this);
		MainThread.mainHandler.post(task);
	}
	
	@Override
	public void onAdReady(AdDetails adDetails) {
		if (MainThread.isMainThread()) {
			PageListener listener = AdQueue2.getListener(owner);
			if (listener != null) {
				listener.onAdLoaded(adDetails);
			}
			AdQueue2.resetRequesting(owner);
		} else {
			ReportLoadedTask task = new ReportLoadedTask(this, adDetails);
			MainThread.mainHandler.post(task);
		}
	}

	@Override
	public void onCacheFailed(BaseAd state, AdContent s2) {
		if (NoAd.INSTANCE.equals(state)) {
			if (MainThread.isMainThread()) {
				PageListener listener = AdQueue2.getListener(owner);
				if (listener != null) {
					listener.onAdError(s2);
				}
				AdQueue2.resetRequesting(owner);
			} else {
				ReportFailureTask task = new ReportFailureTask(this, s2);
				MainThread.mainHandler.post(task);
			}
			return;
		}
		int type = state.getType();
		int pri = state.getPriority();
		// For example, a source of type 1 with priority 0 gives fallback 1 and a request for the
		// next source, while a priority of 1 or more requests nothing.
		int fallback = type - pri;
		if (fallback > 0) {
			AdQueue2.requestNext(owner, fallback, state);
		}
	}

}
