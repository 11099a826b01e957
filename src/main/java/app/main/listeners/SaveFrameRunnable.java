package app.main.listeners;

import android.view.View;

import lanrotix.hindijokecollection.Activity.ShareActivity;

/**
 * Runs on its own thread: moves the save progress to 100 over about a second, showing each step
 * on the progress bar, then hides the saving frame. View changes go through the activity's
 * handler.
 */
public class SaveFrameRunnable implements Runnable {
    public final ShareActivity activity;

    public SaveFrameRunnable(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        while (ShareActivity.getSaveProgress(activity) < 100) {
            int progress = ShareActivity.setSaveProgress(activity, ShareActivity.getSaveProgress(activity) + 2);
            ShareActivity.getHandler(activity).post(() -> ShareActivity.getProgressBar(activity).setProgress(progress));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
        ShareActivity.getHandler(activity).post(() -> ShareActivity.getSaveFrame(activity).setVisibility(View.GONE));
    }
}
