/*
 * Runnable that brings the fragment's list back to its first row, requesting focus from touch
 * before selecting row 0.
 */
package app.ads;

/**
 * 选择焦点
 */
public final class FocusSelectTask implements Runnable {
    public final RecommendFragment fragment;

    @Override
    public final void run() {
        RecommendFragment.getListView(fragment).requestFocusFromTouch();
        RecommendFragment.getListView(fragment).setSelection(0);
    }

    public FocusSelectTask(RecommendFragment recommendFragment) {
        fragment = recommendFragment;
    }
}
