/*
 * Sets the text's alpha to progress divided by max, cast to float so the division keeps its
 * fraction. With max 100, progress 25 gives 0.25, and 0 makes the text fully transparent.
 */
package app.main.listeners;

import android.widget.SeekBar;

import lanrotix.hindijokecollection.Activity.Edioreditactivity;

public class OpacitySeekListener implements SeekBar.OnSeekBarChangeListener {
    public final Edioreditactivity editor;

    public OpacitySeekListener(Edioreditactivity editor) {
        this.editor = editor;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        editor.dataText.setAlpha(progress / (float) seekBar.getMax());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
