/*
 * Shows the rate dialog when run later, unless the activity is finishing by then, so no dialog
 * opens on a closing screen.
 */
package app.main.listeners;

import lanrotix.hindijokecollection.Activity.ShareActivity;

public class RateDialogRunnable implements Runnable {
    public final ShareActivity activity;

    public RateDialogRunnable(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.showRateDialog();
        }
    }
}
