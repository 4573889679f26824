package com.kika.modulesystem.workman;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Where a step of a work chain runs: on the main thread (UI), on the IO pool, on a pool of its own
 * for long IO (BigIO) or on the computation pool.
 */
public final class WorkMode {

    private static final ExecutorService IO_POOL = Executors.newCachedThreadPool();
    private static final ExecutorService BIG_IO_POOL = Executors.newSingleThreadExecutor();
    private static final ExecutorService COMPUTATION_POOL = Executors.newFixedThreadPool(
            Math.max(2, Runtime.getRuntime().availableProcessors()));
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static final WorkMode UI = new WorkMode(MAIN::post);
    private static final WorkMode IO = new WorkMode(IO_POOL);
    private static final WorkMode BIG_IO = new WorkMode(BIG_IO_POOL);
    private static final WorkMode COMPUTATION = new WorkMode(COMPUTATION_POOL);

    final Executor executor;

    private WorkMode(Executor executor) {
        this.executor = executor;
    }

    public static WorkMode UI() {
        return UI;
    }

    public static WorkMode IO() {
        return IO;
    }

    public static WorkMode BigIO() {
        return BIG_IO;
    }

    public static WorkMode Camputation() {
        return COMPUTATION;
    }
}
