package b.d.a.a;

import android.content.DialogInterface;

/**
 * Stand-in for the colour picker's ColorPickerClickListener: told the chosen colour and all
 * colour slots when the dialog's positive button is pressed.
 */
public interface a_2 {
    void a(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
