package app.ads;

/**
 * Routes parse callbacks to the listener registered under the task's url in the owner's pending
 * map. A url with no entry is dropped silently.
 */
public final class TaskCallbackDispatcher implements ParseListener {
    public TaskCallbackDispatcher(TaskQueue taskQueue) {
        this.owner = taskQueue;
    }

    @Override
    public final void onParseStart(AdConfig task, ParseResult result) {
        // The listener runs while the map lock is held, so it must not block or call submit from
        // another thread waiting on this lock.
        synchronized(TaskQueue.getPendingTasks(this.owner)) {
            if(TaskQueue.getPendingTasks(this.owner).containsKey(task.url)) {
                ((TaskQueue.TaskEntry)TaskQueue.getPendingTasks(this.owner).get(task.url)).listener.onParseStart(task, result);
            }

        }
    }

    @Override
    public final void onParseSuccess(AdConfig task, ParseResult result) {
        synchronized(TaskQueue.getPendingTasks(this.owner)) {
            if(TaskQueue.getPendingTasks(this.owner).containsKey(task.url)) {
                ((TaskQueue.TaskEntry)TaskQueue.getPendingTasks(this.owner).get(task.url)).listener.onParseSuccess(task, result);
            }

        }
    }

    @Override
    public final void onParseFinish(AdConfig task, ParseResult result) {
        synchronized(TaskQueue.getPendingTasks(this.owner)) {
            if(TaskQueue.getPendingTasks(this.owner).containsKey(task.url)) {
                ((TaskQueue.TaskEntry)TaskQueue.getPendingTasks(this.owner).remove(task.url)).listener.onParseFinish(task, result);
            }
        }

        // Freeing the url lets the same url be submitted again, with the listener of the next
        // submit. Without this, submit rejects the url forever.
        synchronized(TaskQueue.getRunningKeys(this.owner)) {
            TaskQueue.getRunningKeys(this.owner).remove(task.url);
        }
    }

    public final TaskQueue owner;
}
