package app.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * The main looper's handler, for listener calls that must run on the main thread.
 */
public final class MainThread {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
