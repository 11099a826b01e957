/*
 * Builds one shared instance lazily and keeps a pendingList in it. getInstance checks instance
 * before and after taking the class lock, so racing first callers still get the same object.
 */
package app.ads;

import android.content.Context;

import java.util.ArrayList;
import java.util.concurrent.Executors;

public class TaskManager {
    public static TaskManager instance;
    public ArrayList pendingList = new ArrayList();

    public TaskManager() {
        Executors.newSingleThreadExecutor();
    }

    public static TaskManager getInstance(Context context) {
        if (instance == null) {
            synchronized (TaskManager.class) {
                if (instance == null) {
                    context.getApplicationContext();
                    instance = new TaskManager();
                }
            }
        }
        return instance;
    }
}
