package a.g.a;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

/** Shrunk name (b_2) of androidx ActivityCompat; hands on to the real class. */
public final class b_2 {
    private b_2() {
    }

    /** requestPermissions */
    public static void a(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
