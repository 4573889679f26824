package support;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/** Runs a task on the main thread after what is queued there now; the tag names the task's owner (the token of its post). */
public final class TaskScheduler {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private TaskScheduler() {
    }

    public static void post(String tag, Runnable task) {
        HANDLER.postAtTime(task, tag, SystemClock.uptimeMillis());
    }
}
