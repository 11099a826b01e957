package app.ads.stats;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's event log. Each event is a category, a JSON text and a priority; events stay here
 * until whoever reports them takes them.
 */
public final class EventLogger {
    public static final String TAG = "EventLogger";
    public static EventLogger instance;
    public final List<String[]> events = new ArrayList<>();
    public Context context;
    public boolean started;

    private EventLogger(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new EventLogger(context);
        }
    }

    public static void start(Context context) {
        init(context);
        instance.started = true;
    }

    public synchronized void log(String category, String json, int priority) {
        events.add(new String[]{category, json, String.valueOf(priority)});
        Log.d(TAG, category + " " + json);
    }
}
