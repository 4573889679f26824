/*
 * Builds one shared thread pool at class load and exposes it as executor. Example: with 8 CPUs the
 * core size is max(2, min(7, 4)) = 4 and the maximum 8 * 2 + 1 = 17; with 1 CPU they are 2 and 3.
 */
package app.support;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class TaskExecutor {

    public static final Executor executor;

    private static final AtomicInteger threadCounter = new AtomicInteger(1);
    private static final int cpuCount = Runtime.getRuntime().availableProcessors();

    static {
        final int minCore = Math.max(2, Math.min(cpuCount - 1, 4));
        final int maxCore = cpuCount * 2 + 1;
        final long keepAliveSeconds = 30L;
        // With a queue bounded at 2048, threads beyond the core count start only once the queue is
        // full; when both the queue and the maximum are full, the oldest queued task is dropped
        // without notice.
        ThreadPoolExecutor sharedExecutor = new ThreadPoolExecutor(
                minCore,
                maxCore,
                keepAliveSeconds,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(2048),
                TaskExecutor::createThread,
                new ThreadPoolExecutor.DiscardOldestPolicy()
        );

        // Core threads also end after 30 idle seconds, so a pool left idle holds no threads.
        sharedExecutor.allowCoreThreadTimeOut(true);
        executor = sharedExecutor;
    }

    private static Thread createThread(Runnable runnable) {
        // Numbers count up from 1 across the whole process, giving names such as "AsyncTask #1".
        return new Thread(runnable, "AsyncTask #" + threadCounter.getAndIncrement());
    }
}
