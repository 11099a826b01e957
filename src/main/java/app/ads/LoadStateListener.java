/*
 * Relays ad state events to the callback of an InterstitialAdManager through its static accessors.
 * onAdShown and onAdDismissed drop repeats within 50 ms, each against its own timestamp held by
 * the manager. checkAdState decides, for the manager's current broadcast id, whether to show an ad
 * or report failure 1001. It does this with two maps from broadcast id to Boolean: shown ids and
 * loaded ids.
 */
package app.ads;

import android.text.TextUtils;

import app.listeners.AdFailureHandler;

/**
 * A bridge joining the interstitial manager and the ad controller to monitor the ad state.
 */
public final class LoadStateListener implements AdStateMonitor.Listener {
    public final InterstitialAdManager host;

    public LoadStateListener(InterstitialAdManager host) {
        this.host = host;
    }

    @Override
    public final void onAdShown() {
        long now = System.currentTimeMillis();
        // Calls within 50 ms of the last onAdPresent are dropped. The time is updated only when a
        // callback is present.
        if (now - InterstitialAdManager.getLastShowTime(host) <= 50) return;
        if (InterstitialAdManager.getCallback(host) != null) {
            InterstitialAdManager.getCallback(host).onAdPresent();
            InterstitialAdManager.setLastShowTime(host, System.currentTimeMillis());
        }
    }

    @Override
    public final void onAdDismissed() {
        long now = System.currentTimeMillis();
        // Dismissals are debounced against the last request time, so a dismissal 30 ms after the
        // previous one is dropped; unlike onAdShown, the stamp is updated even when there is no
        // callback.
        if (now - InterstitialAdManager.getLastRequestTime(host) <= 50) return;
        if (InterstitialAdManager.getCallback(host) != null) InterstitialAdManager
                .getCallback(host).onAdDismissed();
        InterstitialAdManager.setLastRequestTime(host, System.currentTimeMillis());
    }

    @Override
    public final void checkAdState() {
        // Both maps must exist; otherwise the check does nothing.
        if ((InterstitialAdManager.getLoadedIds(host) == null) || (InterstitialAdManager
                .getShownIds(host) == null)) {
            return;
        }
        // A shown entry that is false is flipped to true; an absent id is not added.
        if (InterstitialAdManager.getShownIds(host) != null &&
                InterstitialAdManager.getShownIds(host).containsKey(InterstitialAdManager
                        .getBroadcastId(host)) && !(Boolean) InterstitialAdManager.getShownIds(host).get
                (InterstitialAdManager.getBroadcastId(host))) {
            InterstitialAdManager.getShownIds(host).put(InterstitialAdManager.getBroadcastId
                    (host), true);
        }
        // A loaded entry that is missing for this id reads as null and is then treated as false,
        // meaning not yet loaded.
        Boolean end = (Boolean) InterstitialAdManager.getLoadedIds(host).get
                (InterstitialAdManager.getBroadcastId(host));
        if (end instanceof Boolean == false) {
            end = false;
        }

        // An ad is available (the prepared one, or one cached) and this broadcast is not marked
        // as loaded yet
        if ((InterstitialAdManager.getAdLoader(host).hasAd() || InterstitialAdManager.getAdLoader(host)
                .hasAnyAd()) && InterstitialAdManager
                .getLoadedIds(host).containsKey(InterstitialAdManager
                .getBroadcastId(host)) && !end) {
            // With no id on the current loader, a cached presenter replaces it; if none has an id,
            // showing stops and the callback gets failure 1001.
            if (TextUtils.isEmpty(InterstitialAdManager.getAdLoader(host).getAdId())) {
                AdPresenter presenter = InterstitialAdManager.fetchCachedAdOf(host,
                        InterstitialAdManager.getAdLoader(host));
                if (presenter == null || TextUtils.isEmpty(presenter.getAdId())) {
                    // Failed to fetch
                    InterstitialAdManager.setShowing(host, false);
                    if (InterstitialAdManager.getCallback(host) != null)
                        ((AdFailureHandler) InterstitialAdManager.getCallback(host)).onAdFail(1001);
                    return;
                } else {
                    presenter.getAdId();
                    InterstitialAdManager.setAdLoader(host, presenter);
                }
            }
            // Mark this broadcast as loaded
            InterstitialAdManager.getLoadedIds(host).put(InterstitialAdManager
                    .getBroadcastId(host), true);
            // The id was marked loaded just above, so end is true on any later check and this
            // branch triggers a show at most once per broadcast id.
            InterstitialAdManager.triggerShowAd(host);
        } else if (!InterstitialAdManager.getAdLoader(host).hasAnyAd() && !end) {
            // No ad is available at all and the id is not yet loaded, so showing stops and failure
            // 1001 is reported.
            InterstitialAdManager.setShowing(host, false);
            if (InterstitialAdManager.getCallback(host) != null)
                ((AdFailureHandler) InterstitialAdManager.getCallback(host)).onAdFail(1001);
        }
    }
}
