/*
 * Handles the preloader's request lifecycle: onStart sets loading, and both outcomes clear it. A
 * 200 response with a body is stored, filtered and written to the cache, then replaces the
 * preloader's ad list with AdController wrappers before RefreshTask is posted to the main handler.
 * An empty filtered batch instead reports no fill and posts CallbackRunnable, and errors post
 * ReloadTask.
 */
package app.ads;

import java.util.List;

public final class OfferwallLoadCallback implements RequestCallback<AdResponse> {
  public final AdPreloader manager;

  public OfferwallLoadCallback(AdPreloader manager) {
    super();
    this.manager = manager;
  }

  @Override
  public final void onSuccess(final int statusCode, final AdResponse response) {
    if (AdPreloader.canLoad(this.manager)) {
      AdPreloader.setLoading(this.manager, false);
      // Non-200 or empty responses return with loading cleared but no task posted.
      if (statusCode != 200 || response == null) {
        return;
      }
      AdPreloader.setResponse(this.manager, response);
      // 过滤已安装为打开模式的广告
      List<AdConfig> ads = AdPreloader.filterAds(this.manager, response.items);
      // 写入该批广告缓存
      AdCacheWriter.write(AdPreloader.getContext(this.manager), ads);
      synchronized (AdPreloader.getAds(this.manager)) {
        // The list is replaced only by a non-empty batch, so earlier ads survive a no-fill.
        if (ads.size() > 0) {
          AdPreloader.getAds(this.manager).clear();
          for (AdConfig d : ads) {
            AdPreloader.getAds(this.manager).add(new AdController(AdPreloader
                .getContext(this.manager), d, null, "offerwall"));
          }
        } else {
          AdStats.reportNoFill(AdPreloader.getContext(this.manager), AdPreloader.getSlotId(this.manager));
          AdPreloader.getHandler(this.manager).post(new CallbackRunnable(this));
          return;
        }
      }
      AdPreloader.getHandler(this.manager).post(new RefreshTask(this));
    }
  }

  @Override
  public final void onError(final int statusCode, final String error) {
    AdPreloader.setLoading(this.manager, false);
    AdPreloader.getHandler(this.manager).post(new ReloadTask(this));
  }

  @Override
  public final void onStart() {
    AdPreloader.setLoading(this.manager, true);
  }
}
