package app.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.ads.core.model.AdDetails;

import java.util.Iterator;

public final class PreparseResultReceiver extends BroadcastReceiver {
  public final AdPreloader manager;

  public PreparseResultReceiver(final AdPreloader manager) {
    super();
    this.manager = manager;
  }

  @Override
  public final void onReceive(final Context context, final Intent intent) {
    if (WebViewHandler.ACTION_PREPARSE_RESULT.equals(intent.getAction())) {
      long adId = intent.getLongExtra("ad_id", -1L);
      // Missing extras default to id -1 and status 0. Any status other than RESULT_STORE removes
      // the matching ads.
      int status = intent.getIntExtra("parse_result_type", 0);
      synchronized (AdPreloader.getAds(this.manager)) {
        if (AdPreloader.getAds(this.manager) != null && AdPreloader.getAds(this.manager).size() > 0) {
          // Removal goes through the iterator to avoid ConcurrentModificationException, and every
          // ad with the id is removed, not just the first. Each entry's data must be an AdConfig.
          for (Iterator<AdDetails> iter = AdPreloader.getAds(this.manager).iterator(); iter.hasNext();) {
            AdConfig data = (AdConfig) iter.next().getData();
            if (data.adId == adId) {
              if (status != WebViewHandler.RESULT_STORE) {
                iter.remove();
              }
            }
          }
        }
      }
    }
  }
}
