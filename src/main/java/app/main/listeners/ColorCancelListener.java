/*
 * Cancel button of the color picker dialog. It only dismisses the dialog and leaves the editor's
 * text unchanged.
 */
package app.main.listeners;

import android.content.DialogInterface;

import lanrotix.hindijokecollection.Activity.Edioreditactivity;

public class ColorCancelListener implements DialogInterface.OnClickListener {
    public final Edioreditactivity editor;

    public ColorCancelListener(Edioreditactivity editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The text keeps its colour.
        dialog.dismiss();
    }
}
