/*
 * Runs JSON tasks strictly one after another. enqueue makes the queue each task's callback and
 * appends the task, starting it when nothing is running. When a task finishes, onTaskFinished
 * clears current and polls the next, so at most one task is in flight, on a single-thread
 * executor.
 */
package app.request;

import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskQueue implements JsonAsyncTask.TaskCallback {

    private final ArrayDeque<JsonAsyncTask> pending;
    private JsonAsyncTask current;
    private final BlockingQueue<Runnable> queue;
    private final ThreadPoolExecutor executor;

    public TaskQueue() {
        pending = new ArrayDeque<JsonAsyncTask>();
        current = null;
        queue = new LinkedBlockingQueue<Runnable>();
        executor = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, queue);
    }

    private void runNext() {
        current = pending.poll();
        if (current != null) {
            current.execute(executor);
        }
    }

    @Override
    public void onTaskFinished(JsonAsyncTask task) {
        current = null;
        runNext();
    }

    public void enqueue(JsonAsyncTask jsonTask) {
        jsonTask.setCallback(this);
        pending.add(jsonTask);
        // If a task is already running, this one starts later through onTaskFinished.
        if (current == null) {
            runNext();
        }
    }

}
