package app.ads;

import java.util.List;

/**
 * Routes load results into the CachedAdLoader that owns it.
 */
public final class ResultCallback implements RequestCallback {

    public final CachedAdLoader owner;

    public ResultCallback(CachedAdLoader adSession) {
        owner = adSession;
    }

    @Override // app.ads.RequestCallback
    public final void onStart() {
        this.owner.showing = true;
        this.owner.destroyed = true;
    }

    @Override // app.ads.RequestCallback
    public final void onError(int i, String str) {
        // Marks loading as done. A cancelled session gets no error callback.
        this.owner.loaded = true;
        this.owner.showing = false;
        if (!this.owner.cancelled && CachedAdLoader.getCallback(this.owner) != null) {
            CachedAdLoader.getCallbackOwner(this.owner).onAdError(new AdContent(i, str));
        }
    }

    @Override // app.ads.RequestCallback
    public final void onSuccess(int i, Object obj) {
        AdResponse adRespond = (AdResponse) obj;
        // A non-200 code or a null body is treated as an empty result.
        if (i != 200 || adRespond == null) {
            onError(AdContent.EMPTY.code, AdContent.EMPTY.message);
            return;
        }
        this.owner.showing = false;
        List<AdConfig> list = adRespond.items;
        if (list.size() <= 0) {
            AdStats.reportNoAd(CachedAdLoader.getContext(this.owner), CachedAdLoader.getAdType(this.owner));
            onError(AdContent.EMPTY.code, AdContent.EMPTY.message);
            return;
        }
        // The pending list is the lock, so readers never see it half-refilled. It keeps at most
        // the first 5 ads.
        synchronized (CachedAdLoader.getPendingAds(this.owner)) {
            CachedAdLoader.getPendingAds(this.owner).clear();
            for (int index = 0; index < list.size() && index < 5; index++) {
                CachedAdLoader.getPendingAds(this.owner).add(list.get(index));
            }
            CachedAdLoader.getPendingAds(this.owner).size();
        }
    }
}
