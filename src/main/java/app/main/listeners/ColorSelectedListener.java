/*
 * Applies the color the user confirms in the picker dialog to the editor's text view, dataText, as
 * its text color.
 */
package app.main.listeners;

import android.content.DialogInterface;

import lanrotix.hindijokecollection.Activity.Edioreditactivity;

public class ColorSelectedListener implements b.d.a.a.a_2 {
    public final Edioreditactivity editor;

    public ColorSelectedListener(Edioreditactivity editor) {
        this.editor = editor;
    }

    @Override
    public void a(DialogInterface dialog, int selectedColor, Integer[] allColors) {
        editor.dataText.setTextColor(selectedColor);
    }
}
