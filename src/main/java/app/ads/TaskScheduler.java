package app.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a task on the main thread after a delay in milliseconds.
 */
public final class TaskScheduler {
    public static final Handler handler = new Handler(Looper.getMainLooper());

    private TaskScheduler() {
    }

    public static void postDelay(Runnable task, int delayMs) {
        handler.postDelayed(task, delayMs);
    }
}
