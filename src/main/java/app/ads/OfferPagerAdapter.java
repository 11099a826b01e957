/*
 * Pager adapter for three fixed offer pages: position 0 gets a RecommendFragment, 1 a
 * GamesFragment and any higher position an OfferWallFragment, with titles from matching string
 * resources. A page fragment is looked up by the tag from makeTag and reused if found; otherwise
 * it is created with a bundle holding pos and pid. instantiateItem and destroyItem share one
 * lazily created curTransaction. finishUpdate completes and clears it, so the next update starts a
 * fresh one. setPrimaryItem tracks currentPrimary and flips e and f between the old and new
 * primary.
 */
package app.ads;

import a.j.a.g;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public final class OfferPagerAdapter extends PagerAdapter {

	public int pageId;

	public final a.j.a.m fragmentManager;

	/**
	 * Created on first use by instantiateItem or destroyItem, shared by both, and reset to null by
	 * finishUpdate once completed.
	 */
	public a.j.a.z curTransaction = null;

	public g currentPrimary = null;
	
	public Context context;

	public OfferPagerAdapter(Context context, a.j.a.m fm, int pid) {
		this.context = context;
		fragmentManager = fm;
		pageId = pid;
	}

	@Override
	public int getCount() {
		return 3;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		if (curTransaction == null) {
			curTransaction = fragmentManager.a();
		}
		// The tag depends only on position. When fragmentManager.a(tag) returns a fragment, it is
		// reused instead of a new one being created.
		final String tag = makeTag(position);
		g fragment = fragmentManager.a(tag);
		int pos = -1;

		if (fragment != null) {
			curTransaction.a(fragment);
		} else {
			switch (position) {
				case 0:
					fragment = new RecommendFragment();
					pos = 0;
					break;
				case 1:
					fragment = new GamesFragment();
					pos = 1;
					break;
				// Any position above 1, not just 2, gets an OfferWallFragment with pos 2, matching
				// the default title in getPageTitle.
				default:
					fragment = new OfferWallFragment();
					pos = 2;
					break;
			}
			Bundle bundle = new Bundle();
			bundle.putInt("pos", pos);
			bundle.putInt("pid", pageId);
			fragment.d(bundle);
			((a.j.a.a_2) curTransaction).a(container.getId(), fragment, makeTag(position), 1);
		}
		// Every non-primary page starts with e and f set to false. setPrimaryItem later sets them
		// true on the chosen page and false again on the previous one.
		if (fragment != currentPrimary) {
			fragment.e(false);
			fragment.f(false);
		}
		return fragment;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		switch (position) {
			case 0:
				return context.getString(Strings.duapps_ad_offer_wall_tab_recommend);
			case 1:
				return context.getString(Strings.duapps_ad_offer_wall_tab_games);
			default:
				return context.getString(Strings.duapps_ad_offer_wall_tab_apps);
				
		}
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		g fragment = (g) object;
		return fragment.K == view;
	}

	/**
	 * No adapter state survives a save, because saveState returns null and this ignores its input.
	 */
	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		if (curTransaction == null) {
			curTransaction = fragmentManager.a();
		}
		curTransaction.b((g) object);
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		g fragment = (g) object;
		if (fragment != currentPrimary) {
			if (currentPrimary != null) {
				currentPrimary.e(false);
				currentPrimary.f(false);
			}
			if (fragment != null) {
				fragment.e(true);
				fragment.f(true);
			}
			currentPrimary = fragment;
		}
	}

	@Override
	public void startUpdate(ViewGroup container) {
		// Page fragments are added under the container's id, so a container without an id is
		// rejected before any transaction starts.
		if (container.getId() == View.NO_ID) {
			throw new IllegalStateException(
					"ViewPager with adapter " + this + " requires a view id");
		}
	}

	@Override
	public void finishUpdate(ViewGroup container) {
		if (curTransaction != null) {
			curTransaction.a();
			curTransaction = null;
			// Runs the transactions still pending in the fragment manager.
			a.j.a.t manager = (a.j.a.t) fragmentManager;
			manager.p();
			manager.q();
		}
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	public static String makeTag(int pos) {
		return "android:switcher:dianxin:long" + pos;
	}

	/**
	 * Uses the same tag as instantiateItem and casts whatever a(tag) yields for that position to
	 * BaseOfferFragment.
	 */
	public final BaseOfferFragment getFragmentAt(int pos) {
		String tag = makeTag(pos);
		return (BaseOfferFragment) fragmentManager.a(tag);
	}
}
