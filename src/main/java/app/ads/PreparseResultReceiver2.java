package app.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Iterator;

/**
 * Removes a cached ad from the owner's cache when its pre-parse result is any type other than
 * RESULT_STORE.
 */
public final class PreparseResultReceiver2 extends BroadcastReceiver {
	
	public final NormalNativeCache owner;
	
	public PreparseResultReceiver2(NormalNativeCache owner) {
		this.owner = owner;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (!WebViewHandler.ACTION_PREPARSE_RESULT.equals(action))
			return;
		
		// A missing ad_id reads as -1 and so only matches an ad whose adId is -1.
		long adId = intent.getLongExtra("ad_id", -1);
		int type = intent.getIntExtra("parse_result_type", 0);
		
		if (owner.cache == null || owner.cache.size() <= 0)
			return;
		
		// Drops the cached ad whose pre-parse did not report RESULT_STORE.
		synchronized (owner.cache) {
			for (Iterator<AdConfig> iter=owner.cache.iterator(); iter.hasNext(); ) {
				AdConfig ac = iter.next();
				if (ac.adId == adId && type != WebViewHandler.RESULT_STORE)
					iter.remove();
			}
		}
	}
}
