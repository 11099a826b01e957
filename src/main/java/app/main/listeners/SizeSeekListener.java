/*
 * Sets the editor's text size from the seek bar on every change, whether the user or code made it.
 */
package app.main.listeners;

import android.widget.SeekBar;

import lanrotix.hindijokecollection.Activity.Edioreditactivity;

public class SizeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final Edioreditactivity editor;

    public SizeSeekListener(Edioreditactivity editor) {
        this.editor = editor;
    }

    /**
     * The progress is the text size in sp, never below 8.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress 3 gives 8 sp and progress 30 gives 30 sp, since setTextSize with a single
        // argument takes sp.
        editor.dataText.setTextSize(Math.max(8, progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
