package app.main.listeners;

import android.view.View;

import lanrotix.hindijokecollection.Activity.Edioreditactivity;

public class ShareClickListener implements View.OnClickListener {
    public final Edioreditactivity editor;

    public ShareClickListener(Edioreditactivity editor) {
        this.editor = editor;
    }

    /**
     * The share button opens and closes the arc menu of actions.
     */
    @Override
    public void onClick(View v) {
        editor.toggleMenu(v);
    }
}
