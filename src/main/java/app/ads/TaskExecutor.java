/*
 * Holds the thread pool shared by the ad tasks in one lazily created instance. It keeps 5 core
 * threads and grows to at most 50, drops extra threads after 1 s idle, queues up to 200 tasks and
 * names its threads through NamedThreadFactory.
 */
package app.ads;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskExecutor {
    public static final ThreadFactory threadFactory = new NamedThreadFactory();
    /**
     * ThreadPoolExecutor starts threads beyond the 5 core ones only once this queue is full; with
     * 50 threads busy and 200 tasks queued, execute throws RejectedExecutionException.
     */
    public static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue(200);
    public static TaskExecutor instance;
    public ThreadPoolExecutor executor =
            new ThreadPoolExecutor(5, 50, 1, TimeUnit.SECONDS, workQueue, threadFactory);

    public TaskExecutor() {
    }

    /**
     * Shortcut that creates the shared instance if needed and submits the task to its pool.
     */
    public static void execute(Runnable runnable) {
        getInstance().executor.execute(runnable);
    }

    public static synchronized TaskExecutor getInstance() {
        TaskExecutor taskExecutor;
        synchronized (TaskExecutor.class) {
            if (instance == null) {
                instance = new TaskExecutor();
            }

            taskExecutor = instance;
        }

        return taskExecutor;
    }
}
