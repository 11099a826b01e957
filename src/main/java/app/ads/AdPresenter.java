/*
 * Ties one ad place to an AdQueue2 built by ItemFactory and holds that place's ad, listener and
 * view. The constructor checks whether the place is in the eternal or persistent cache sets. When
 * placements are given, it also passes them to a facebook NativeAdCache slot. show() only runs for
 * cached places: it reports DISABLED through the LoaderListener when ads are off; otherwise it
 * attaches that listener to the queue, starts loading and records the load.
 */
package app.ads;

import android.content.Context;
import android.view.View;

import java.util.Collection;
import java.util.List;

import app.ads.core.model.AdDetails;

public class AdPresenter {
	public AdQueue2 loader;

    /**
     * whether this place uses an eternal or persistent cache
     */
    public boolean cached;

    public Context context;

    public int placeId;
    public AdDetails ad;
    public AdLoadListener adListener;
    public View view;
    public PageListener loadListener = new LoaderListener(this);

	public AdPresenter(Context context, int placeId, List<String> placements,
			int mday, boolean fullscreen, String adType) {
		CacheRegistry caches = CacheRegistry.getInstance(context);
		// indexOfKey returns a negative value for an absent key, so the place counts as cached if
		// it is in either set.
		this.cached = caches.eternalPlaces.indexOfKey(placeId) >= 0 || caches.persistentPlaces.indexOfKey(placeId) >= 0;
		this.context = context;
		this.placeId = placeId;
		this.loader = ItemFactory.getInstance(context.getApplicationContext()).create(this.placeId, mday, fullscreen, adType);

		// Placements only reach a slot stored under the "facebook" key that is a NativeAdCache;
		// any other slot type ignores them.
		if (placements != null && placements.size() > 0) {
			if (this.loader.hasAd("facebook")) {
				BaseAd<AdDetails> cache = this.loader.slots.get("facebook");
				if (cache != null && cache instanceof NativeAdCache) {
					NativeAdCache adapter = (NativeAdCache) cache;
					if (placements.size() != 0) {
						AdConfig2.bindPlacements(adapter.appContext, placements, adapter.adType);
						adapter.setPlacementIds(placements);
					}
				}
			}
		}

		if (!this.cached) {
		}
	}
	
	/**
	 * -1 means no ad is held, as distinct from an ad whose count is zero.
	 */
	public int getCount() {
		return hasAd()?ad.getCount():-1;
	}
	
	public void setAdListener(AdLoadListener adListener) {
		this.adListener = adListener;
	}

	public AdDetails getAd() {
        return hasAd()? ad : null;
	}
	
	public String getAdId() {
		return hasAd()? ad.getId() : null;
	}
	
	public boolean hasAd() {
		return ad != null;
	}

	/**
	 * Sums getPriority over every slot and is true only when the sum is positive; for example,
	 * priorities 0 and 2 give 2 and so true.
	 */
	public boolean hasAnyAd() {
		int count = 0;
		Collection<BaseAd<AdDetails>> caches = this.loader.slots.values();
		for (BaseAd<AdDetails> cache : caches) {
			count += cache.getPriority();
		}

		return count > 0;
	}

	/**
	 * prepare and show this ad
	 */
	public void show() {
		if (!this.cached) {
			return;
		}

		if (!AdConfig2.isEnabled(context)) {
			this.loadListener.onAdError(AdContent.DISABLED);
			return;
		}
		
		// The listener is attached before startLoading, because startLoading can report a failure
		// or a pending ad synchronously on this thread.
		this.loader.listener = null;
		this.loader.listener = this.loadListener;
		this.loader.startLoading();
        AdConfig2.recordLoad(context);
	}
}
