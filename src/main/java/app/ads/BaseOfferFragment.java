/*
 * Base for the offer pages. a(Activity) keeps the application context, takes the activity as its
 * TabPositionProvider and reads pid and pos with i.getInt. H and G then call setUserVisibleHint
 * with true or false, but only while the provider's active tab equals this page's position, and
 * subclasses override that empty hook.
 */
package app.ads;

import a.j.a.g;

import android.app.Activity;
import android.content.Context;

public class BaseOfferFragment extends g {
	public int pid;

	public TabPositionProvider tabProvider;

	public Context context;

	public int position = -1;

	public boolean userVisible = false;

	public interface TabPositionProvider {
		int getTabPosition();
	}

	@Override
	public void H() {
		I = true;
		final int activePos = tabProvider.getTabPosition();
		if (activePos == position) {
			setUserVisibleHint(true);
		}
	}

	@Override
	public void G() {
		I = true;
		final int activePos = tabProvider.getTabPosition();
		if (activePos == position) {
			setUserVisibleHint(false);
		}
	}

	@Override
	public void a(Activity activity) {
		I = true;
		this.context = activity.getApplicationContext();
		// Throws ClassCastException unless the activity implements TabPositionProvider.
		this.tabProvider = (TabPositionProvider) activity;
		this.pid = i.getInt("pid");
		this.position = i.getInt("pos");
	}

	public void setUserVisibleHint(boolean isVisibleToUser) {
	}
	
}
