package com.kika.modulesystem.workman;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs chains of work: obtain(value) starts a chain, each next step turns the value into a new one
 * in its WorkMode, and submit hands the last value to a callback in its WorkMode. submit returns an
 * id that cancel stops the rest of the chain with.
 */
public class WorkMan {

    private static final WorkMan INSTANCE = new WorkMan();

    private final AtomicInteger ids = new AtomicInteger();
    private final Set<Integer> running = ConcurrentHashMap.newKeySet();

    public interface WorkNextCallback<R, T> {
        R work(T input);
    }

    public interface WorkSubmitCallback<T> {
        void done(T result);
    }

    public static WorkMan getInstance() {
        return INSTANCE;
    }

    public <T> Work<T> obtain(T value) {
        return new Work<>(value, new ArrayList<>());
    }

    /** Stops the chain of that id before its next step; a step already running finishes. */
    public void cancel(int id) {
        running.remove(id);
    }

    private static final class Step {
        final WorkMode mode;
        final WorkNextCallback<Object, Object> callback;

        Step(WorkMode mode, WorkNextCallback<Object, Object> callback) {
            this.mode = mode;
            this.callback = callback;
        }
    }

    public final class Work<T> {
        private final Object value;
        private final List<Step> steps;

        private Work(Object value, List<Step> steps) {
            this.value = value;
            this.steps = steps;
        }

        @SuppressWarnings("unchecked")
        public <R> Work<R> next(WorkMode mode, WorkNextCallback<R, T> callback) {
            List<Step> more = new ArrayList<>(steps);
            more.add(new Step(mode, (WorkNextCallback<Object, Object>) (WorkNextCallback<?, ?>) callback));
            return new Work<>(value, more);
        }

        /** Runs the chain; a null callback just runs the steps. */
        @SuppressWarnings("unchecked")
        public int submit(WorkMode mode, WorkSubmitCallback<T> callback) {
            int id = ids.incrementAndGet();
            running.add(id);
            run(id, 0, value, mode, (WorkSubmitCallback<Object>) (WorkSubmitCallback<?>) callback);
            return id;
        }

        private void run(int id, int index, Object input, WorkMode mode, WorkSubmitCallback<Object> callback) {
            if (index < steps.size()) {
                Step step = steps.get(index);
                step.mode.executor.execute(() -> {
                    if (running.contains(id)) {
                        run(id, index + 1, step.callback.work(input), mode, callback);
                    }
                });
                return;
            }
            mode.executor.execute(() -> {
                if (running.remove(id) && callback != null) {
                    callback.done(input);
                }
            });
        }
    }
}
