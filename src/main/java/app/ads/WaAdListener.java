package app.ads;

import app.ads.core.model.AdDetails;

public final class WaAdListener implements PageListener {
  public final BaseAd ad;
  
  public WaAdListener(BaseAd paramBaseAd) {
    this.ad = paramBaseAd;
  }
  
  @Override
  public final void onAdError(AdContent adContent) {
    if (ad.callback != null) {
    boolean bool = ad.clickable;
    if (bool)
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
