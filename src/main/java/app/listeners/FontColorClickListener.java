/*
 * Opens the editor's color picker when its view is tapped, delegating all the work to
 * Edioreditactivity.showColorPicker.
 */
package app.listeners;

import android.view.View;

import lanrotix.hindijokecollection.Activity.Edioreditactivity;

public class FontColorClickListener implements View.OnClickListener {
    public final Edioreditactivity editor;

    public FontColorClickListener(Edioreditactivity editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View v) {
        editor.showColorPicker();
    }
}
