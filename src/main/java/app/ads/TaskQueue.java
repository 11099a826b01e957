package app.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Runs parse tasks on the main thread through one shared ParseWebView. pendingTasks maps a key to
 * its listener, and runningKeys holds the keys already started.
 */
public class TaskQueue extends EventReporter {
    public static final String TAG;
    public final HashSet<String> runningKeys = new HashSet<>();
    public final HashMap<String, TaskEntry> pendingTasks = new HashMap<>();
    public ParseListener callbackDispatcher = new TaskCallbackDispatcher(this);
    public ParseWebView webView;
    public Handler handler;
    public Context context;
    public int timeout;
    public int retryDelay;

    public TaskQueue(Context context) {
        this.context = context;
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Returns false for a null task, an empty key, a store url or a url already running. Listeners
     * and running flags are kept under the task's url, the value TaskCallbackDispatcher looks them
     * up and frees them by. A url already waiting keeps its listener and is not posted again.
     */
    public final boolean submit(AdConfig task, String key, ParseListener listener) {
        if(task != null && !TextUtils.isEmpty(key)) {
            if(StoreRedirector.isStoreUrl(task.url)) {
                return false;
            } else {
                HashSet<String> keys = this.runningKeys;
                synchronized(keys) {
                    if(this.runningKeys.contains(task.url)) {
                        return false;
                    }
                }

                HashMap<String, TaskEntry> tasks = this.pendingTasks;
                synchronized(tasks) {
                    if(!this.pendingTasks.containsKey(task.url)) {
                        this.pendingTasks.put(task.url, new TaskEntry(task, key, listener));
                    } else {
                        return false;
                    }
                }

                TaskRunnable runnable = new TaskRunnable(task, key);
                Object[] logArgs = new Object[]{"post Task：", task.title, task.packageName, key};
                // Posted to the main looper because a WebView must be used from the UI thread.
                this.handler.post(runnable);

                return true;
            }
        } else {
            return false;
        }
    }

    public static ParseListener getCallbackDispatcher(TaskQueue queue) {
        return queue.callbackDispatcher;
    }

    public static HashMap getPendingTasks(TaskQueue queue) {
        return queue.pendingTasks;
    }

    public static Context getContext(TaskQueue queue) {
        return queue.context;
    }

    public static ParseWebView getWebView(TaskQueue queue) {
        return queue.webView;
    }

    public static ParseWebView setWebView(TaskQueue queue, ParseWebView webView) {
        return queue.webView = webView;
    }

    public static int getTimeout(TaskQueue queue) {
        return queue.timeout;
    }

    public static int getRetryDelay(TaskQueue queue) {
        return queue.retryDelay;
    }

    public static HashSet getRunningKeys(TaskQueue queue) {
        return queue.runningKeys;
    }

    static {
        TAG = "_a";
    }

    final class TaskRunnable implements Comparable, Runnable {
        public AdConfig task;

        public String key;

        public TaskRunnable(AdConfig task, String key) {
            this.task = task;
            this.key = key;
        }

        @Override
        public final void run() {
            // Marks the url as running before loading; the dispatcher frees it when the parse ends.
            synchronized(runningKeys) {
                runningKeys.add(this.task.url);
            }

            AdConfig current = this.task;
            // The web view is created lazily on the first run and reused for every later task.
            if(webView == null) {
                TaskQueue.setWebView(TaskQueue.this, new ParseWebView(context));
            }

            ParseWebView view = getWebView(TaskQueue.this);
            long loadTimeout = TaskQueue.getTimeout(TaskQueue.this);
            long delay = (long)TaskQueue.getRetryDelay(TaskQueue.this);
            WebViewHandler parser = view.parser;
            // Zero means "not configured": fall back to the defaults
            if(loadTimeout == 0L) {
                loadTimeout = 30000L;
            }

            if(delay == 0L) {
                delay = 2000L;
            }

            parser.startTime = loadTimeout;
            parser.finishDelay = delay;
            // Stops the previous task's page before the result handler is swapped.
            TaskQueue.this.webView.stopLoading();
            TaskQueue.this.webView.setParseResultHandler(TaskQueue.getCallbackDispatcher(TaskQueue.this));
            ParseWebView target = TaskQueue.this.webView;
            if(current != null) {
                target.stopLoading();
                // A parse still running ends, for its own ad, before the view takes the next one.
                target.parser.finish(WebViewHandler.RESULT_PAGE);
                target.adInfo = current;
                target.parser.obtainMessage(1000, current).sendToTarget();
            }

        }

        @Override
        public final int compareTo(Object other) {
            // Descending priority: with 5 and 2, 2 - 5 = -3, so priority 5 sorts first.
            return ((TaskRunnable)other).task.priority - task.priority;
        }

        @Override
        public final boolean equals(Object other) {
            if(this == other) {
                return true;
            } else if(other == null) {
                return false;
            } else if(TaskQueue.TaskRunnable.class != other.getClass()) {
                return false;
            } else {
                String ownKey = this.key;
                String otherKey = ((TaskRunnable)other).key;
                if(ownKey == null && otherKey == null) {
                    return true;
                } else {
                    return ownKey != null?ownKey.equals(otherKey):false;
                }
            }
        }
    }

    /**
     * Only the listener is kept; the task and key arguments are not stored.
     */
    final class TaskEntry {
        public ParseListener listener;

        public TaskEntry(AdConfig task, String key, ParseListener listener) {
            this.listener = listener;
        }
    }
}
