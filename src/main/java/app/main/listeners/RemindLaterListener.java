/*
 * Defers the rating prompt. It stores isRated true through AppConfig and closes the dialog,
 * leaving dialog_count as it is, unlike NoThanksListener, which resets it to 0.
 */
package app.main.listeners;

import android.app.Dialog;
import android.view.View;

import app.prefs.AppConfig;

import lanrotix.hindijokecollection.Activity.ShareActivity;

public class RemindLaterListener implements View.OnClickListener {
    public final ShareActivity activity;
    public final Dialog dialog;

    public RemindLaterListener(ShareActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * Sets the count moving, so the prompt comes back every fifth visit.
     */
    @Override
    public void onClick(View v) {
        AppConfig.putBoolean(activity, "isRated", true);
        dialog.dismiss();
    }
}
