/*
 * Puts focus on the offer wall's list as if it were touched, then selects row 0, using the
 * fragment's list view accessor both times.
 */
package app.ads;

/**
 * Focuses the apps list and selects row 0.
 */
public final class FocusSelectRunnable implements Runnable {
    public final OfferWallFragment fragment;

    public FocusSelectRunnable(OfferWallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        OfferWallFragment.getListView(this.fragment).requestFocusFromTouch();
        OfferWallFragment.getListView(this.fragment).setSelection(0);
    }
}
