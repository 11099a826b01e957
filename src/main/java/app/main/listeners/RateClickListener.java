package app.main.listeners;

import android.app.Dialog;
import android.view.View;

import app.prefs.AppConfig;

import lanrotix.hindijokecollection.Activity.ShareActivity;

public class RateClickListener implements View.OnClickListener {
    public final ShareActivity activity;
    public final Dialog dialog;

    public RateClickListener(ShareActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * Opens the store page. The count is held at 0, so the prompt does not come back.
     */
    @Override
    public void onClick(View v) {
        AppConfig.putBoolean(activity, "isRated", false);
        AppConfig.putInt(activity, "dialog_count", 0);
        dialog.dismiss();
        activity.openPlayStore();
    }
}
