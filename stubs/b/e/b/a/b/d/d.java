package b.e.b.a.b.d;

import android.animation.PropertyValuesHolder;
import android.util.Log;
import android.view.View;

/**
 * Stand-in for a shrunk class that merges two helpers: property holders for the arc menu's
 * rotation / translationX / translationY, and the ads SDK's log calls.
 */
public class d {
    public static PropertyValuesHolder a(float... values) {
        return PropertyValuesHolder.ofFloat(View.ROTATION, values);
    }

    public static PropertyValuesHolder b(float... values) {
        return PropertyValuesHolder.ofFloat(View.TRANSLATION_X, values);
    }

    public static PropertyValuesHolder c(float... values) {
        return PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, values);
    }

    /** Logs a warning. */
    public static void d(String msg, Throwable tr) {
        Log.w("Ads", msg, tr);
    }

    /** Logs an error. */
    public static void c(String msg, Throwable tr) {
        Log.e("Ads", msg, tr);
    }
}
