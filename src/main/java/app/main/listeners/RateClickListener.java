package app.main.listeners;

import android.app.Dialog;
import android.view.View;

import lanrotix.hindijokecollection.Activity.ShareActivity;

public class RateClickListener extends NoThanksListener {
    public RateClickListener(ShareActivity activity, Dialog dialog) {
        super(activity, dialog);
    }

    /**
     * Opens the store page. The count is held at 0, so the prompt does not come back.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        activity.openPlayStore();
    }
}
