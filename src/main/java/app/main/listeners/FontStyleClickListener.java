/*
 * Opens the editor's font dialog on each tap of the font style control, whatever view was tapped.
 */
package app.main.listeners;

import android.view.View;

import lanrotix.hindijokecollection.Activity.Edioreditactivity;

public class FontStyleClickListener implements View.OnClickListener {
    public final Edioreditactivity editor;

    public FontStyleClickListener(Edioreditactivity editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View v) {
        editor.showFontDialog();
    }
}
