package b.d.a.a;

import android.content.DialogInterface;

/**
 * Stand-in for the colour picker's positive-button handler: passes the picker's current colour
 * and its colour slots on to the app's listener.
 */
public class b_2 implements DialogInterface.OnClickListener {
    public final c_2 builder;
    public final a_2 listener;

    public b_2(c_2 builder, a_2 listener) {
        this.builder = builder;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.a(dialog, builder.c.getSelectedColor(), builder.c.colors);
    }
}
