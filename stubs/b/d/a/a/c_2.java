package b.d.a.a;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;

import a.a.a.l;
import b.d.a.e;

/**
 * Stand-in for the colour picker's ColorPickerDialogBuilder: holds the dialog builder, the
 * picker view in its container, the optional parts and the colour slots the caller assembles.
 */
public class c_2 {
    public l.a_2 a;
    public LinearLayout b_4;
    public e c;
    public b.d.a.c.c_2 d;
    public b.d.a.c.b_2 e;
    public EditText f;
    public LinearLayout g;
    public boolean h_3 = true;
    public boolean i = false;
    public boolean j = false;
    public boolean k = false;
    public int l = 1;
    public Integer[] n = new Integer[l];

    public c_2(Context context) {
        a = new l.a_2(context);
        b_4 = new LinearLayout(context);
        b_4.setOrientation(LinearLayout.VERTICAL);
        c = new e(context);
        b_4.addView(c, new LinearLayout.LayoutParams(-1, -2));
        a.a_5.z = b_4;
    }

    /** Index of the last colour slot that is set, 0 when none is. */
    public Integer b(Integer[] colors) {
        int index = 0;
        for (int x = 0; x < colors.length && colors[x] != null; x++) {
            index = x;
        }
        return index;
    }

    /** The colour at the start index, white when that slot is empty. */
    public int a(Integer[] colors) {
        Integer color = colors[b(colors)];
        return color == null ? -1 : color;
    }

    /** A dimension resource in pixels. */
    public static int a(Context context, int dimenRes) {
        return (int) context.getResources().getDimension(dimenRes);
    }
}
