/*
 * Listens for preparse result broadcasts. It removes from a NormalNativeCache's list every
 * AdConfig with the broadcast ad id whose result type is not RESULT_STORE. Broadcasts with any
 * other action are ignored.
 */
package app.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Iterator;

public final class PreparseResultReceiver3 extends BroadcastReceiver {
	public final NormalNativeCache owner;

	public PreparseResultReceiver3(NormalNativeCache owner) {
		this.owner = owner;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (WebViewHandler.ACTION_PREPARSE_RESULT.equals(intent.getAction())) {
			long adId = intent.getLongExtra("ad_id", -1L);
			int resultType = intent.getIntExtra("parse_result_type", 0);
			// An absent or empty cache list ends the handling before any lock is taken.
			if (NormalNativeCache.getCache(this.owner) == null || NormalNativeCache.getCache(this.owner).size() <= 0) {
				return;
			}

			// Iterating under the list's monitor keeps appends from AdResultHandler out while
			// entries are removed.
			synchronized (NormalNativeCache.getCache(this.owner)) {
				Iterator<AdConfig> configs = NormalNativeCache.getCache(this.owner).iterator();
				while (configs.hasNext()) {
					AdConfig config = configs.next();
					if (config.adId == adId){
						// Configs that failed preparsing (result type other than RESULT_STORE) are dropped.
						// Iterator.remove avoids ConcurrentModificationException.
						if (resultType != WebViewHandler.RESULT_STORE) {
							configs.remove();
						}
					}
				}
			}
		}
	}
}
