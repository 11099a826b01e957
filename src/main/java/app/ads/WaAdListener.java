/*
 * Forwards a BaseAd's load errors to its callback as onCacheFailed, only when startLoad asked for
 * failure reports, and turns clicks into scheduleNotify; loaded events do nothing.
 */
package app.ads;

import app.ads.core.model.AdDetails;

public final class WaAdListener implements PageListener {
  public final BaseAd ad;
  
  public WaAdListener(BaseAd ad) {
    this.ad = ad;
  }
  
  @Override
  public final void onAdError(AdContent adContent) {
    if (ad.callback != null) {
    if (ad.reportFailure)
    	ad.callback.onCacheFailed(ad, adContent);
    }  
  }
  
  @Override
  public final void onAdLoaded(AdDetails adContent) {}
  
  @Override
  public final void onAdClicked() {
    if (ad.callback != null)
    	ad.callback.scheduleNotify();
  }
}
