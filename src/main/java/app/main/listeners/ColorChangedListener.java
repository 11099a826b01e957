package app.main.listeners;

import android.util.Log;

import lanrotix.hindijokecollection.Activity.Edioreditactivity;

public class ColorChangedListener implements b.d.a.d {
    public final Edioreditactivity editor;

    public ColorChangedListener(Edioreditactivity editor) {
        this.editor = editor;
    }

    /**
     * Moving over the wheel is only logged; the text takes a colour when the user confirms it.
     */
    @Override
    public void a(int color) {
        Log.d("ColorPicker", "onColorChanged: 0x" + Integer.toHexString(color));
    }
}
