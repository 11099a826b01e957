/*
 * On tap, asks the editor to share its text and then calls playBeep3.
 */
package app.listeners;

import android.view.View;

import lanrotix.hindijokecollection.Activity.Edioreditactivity;

public class ShareTextClickListener implements View.OnClickListener {
    public final Edioreditactivity editor;

    public ShareTextClickListener(Edioreditactivity editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View v) {
        editor.shareText();
        editor.playBeep3();
    }
}
