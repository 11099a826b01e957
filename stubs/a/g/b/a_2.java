package a.g.b;

import android.content.Context;

import androidx.core.content.ContextCompat;

/** Shrunk name (a_2) of androidx ContextCompat; hands on to the real class. */
public final class a_2 {
    private a_2() {
    }

    /** checkSelfPermission */
    public static int a(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
