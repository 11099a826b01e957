/*
 * Gives the GamesFragment list focus from touch mode, then selects position 0, which is a header
 * view when the list has one.
 */
package app.ads;

public final class ListFocusRunnable implements Runnable {
    public final GamesFragment fragment;

    public ListFocusRunnable(GamesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        GamesFragment.getListView(this.fragment).requestFocusFromTouch();
        GamesFragment.getListView(this.fragment).setSelection(0);
    }
}
