/*
 * Advances the editor's shared static background index on each tap and wraps it to zero after the
 * last gradient drawable. It plays a beep first, then shows the chosen drawable.
 */
package app.listeners;

import android.view.View;

import lanrotix.hindijokecollection.Activity.Edioreditactivity;

public class CycleImageListener implements View.OnClickListener {
    public final Edioreditactivity editor;

    public CycleImageListener(Edioreditactivity editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View v) {
        editor.playBeep2();
        Edioreditactivity.backgroundIndex++;
        // With 5 drawables, the index steps 3, 4, 0.
        if (Edioreditactivity.backgroundIndex == editor.gradientDrawables.length) {
            Edioreditactivity.backgroundIndex = 0;
        }
        editor.pickImageView.setImageResource(editor.gradientDrawables[Edioreditactivity.backgroundIndex]);
    }
}
