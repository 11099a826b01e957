/*
 * Acts as both the checkbox listener and the touch listener that the checkbox installs on the
 * editor's text. dX and dY keep the finger's offset from one touch event to the next.
 */
package app.main.listeners;

import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;

import lanrotix.hindijokecollection.Activity.Edioreditactivity;

/**
 * While the box is ticked the joke text follows the finger; unticked, it stays where it is.
 */
public class MoveTextCheckListener implements CompoundButton.OnCheckedChangeListener, View.OnTouchListener {
    public final Edioreditactivity editor;
    public float dX, dY;

    public MoveTextCheckListener(Edioreditactivity editor) {
        this.editor = editor;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        editor.dataText.setOnTouchListener(isChecked ? this : null);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // On down, this stores the gap between the view's corner and the finger's raw screen
            // point. For example, a view at x 100 with the finger at 160 gives dX -60.
            dX = view.getX() - event.getRawX();
            dY = view.getY() - event.getRawY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            view.setX(event.getRawX() + dX);
            view.setY(event.getRawY() + dY);
        }
        // Consuming every event keeps the move events coming for the whole drag.
        return true;
    }
}
