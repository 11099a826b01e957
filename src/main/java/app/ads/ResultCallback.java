package app.ads;

import java.util.List;

/**
 * Routes load results into the AdSession that owns it.
 */
public final class ResultCallback implements ResponseListener {

    public final AdSession owner;

    public ResultCallback(AdSession adSession) {
        owner = adSession;
    }

    @Override // app.ads.ResponseListener
    public final void onClose() {
        String tag = AdSession.TAG;
        this.owner.showing = true;
        this.owner.destroyed = true;
    }

    @Override // app.ads.ResponseListener
    public final void onFailure(int i, String str) {
        String tag = AdSession.TAG;
        // Marks loading as done. A cancelled session gets no error callback.
        this.owner.loaded = true;
        this.owner.showing = false;
        if (!this.owner.cancelled && AdSession.getCallback(this.owner) != null) {
            AdSession.callbackOf(this.owner).onError(new AdContent(i, str));
        }
    }

    @Override // app.ads.ResponseListener
    public final void onSuccess(int i, Object obj) {
        AdResponse adRespond = (AdResponse) obj;
        // A non-200 code or a null body is treated as an empty result.
        if (i != 200 || adRespond == null) {
            onFailure(AdContent.EMPTY.code, AdContent.EMPTY.message);
            return;
        }
        this.owner.showing = false;
        List<AdConfig> list = adRespond.items;
        if (list.size() <= 0) {
            AdStats.reportNoAd(AdSession.getContext(this.owner), AdSession.getCount(this.owner));
            onFailure(AdContent.EMPTY.code, AdContent.EMPTY.message);
            return;
        }
        // The pending list is the lock, so readers never see it half-refilled. It keeps at most
        // the first 5 ads.
        synchronized (AdSession.getPending(this.owner)) {
            AdSession.getPending(this.owner).clear();
            for (int index = 0; index < list.size() && index < 5; index++) {
                AdSession.getPending(this.owner).add(list.get(index));
            }
            String tag = AdSession.TAG;
            AdSession.getPending(this.owner).size();
        }
    }
}
