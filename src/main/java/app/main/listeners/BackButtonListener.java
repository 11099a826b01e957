/*
 * Sends a tap on My_Creation_Activity's back control to the activity's own onBackPressed, so it
 * acts like the system back key.
 */
package app.main.listeners;

import android.view.View;

import lanrotix.hindijokecollection.Activity.My_Creation_Activity;

public class BackButtonListener implements View.OnClickListener {
    public final My_Creation_Activity activity;

    public BackButtonListener(My_Creation_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
