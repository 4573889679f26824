/*
 * Lets optional hook functions wrap RxJava Scheduler creation and lookup. createScheduler uses
 * initHook when it is set and otherwise calls the Callable directly. hookScheduler passes the
 * scheduler through schedulerHook when set and otherwise returns it unchanged. Each method reads
 * its volatile hook once into a local, so a concurrent change cannot swap hooks between the null
 * check and the call.
 */
package scheduler;

import io.reactivex.exceptions.Exceptions;

import io.reactivex.functions.Function;

import java.util.Objects;
import java.util.concurrent.Callable;

import io.reactivex.Scheduler;

public final class SchedulerHooks {
    private static volatile Function<Callable<Scheduler>, Scheduler> initHook;
    private static volatile Function<Scheduler, Scheduler> schedulerHook;

    /**
     * Any Throwable from the function is rethrown through Exceptions.propagate, which wraps
     * checked exceptions in an unchecked one.
     */
    static <T, R> R applyHook(Function<T, R> function, T t) {
        try {
            return function.apply(t);
        } catch (Throwable th) {
            throw Exceptions.propagate(th);
        }
    }

    static Scheduler applyInitHook(Function<Callable<Scheduler>, Scheduler> function, Callable<Scheduler> callable) {
        // A null result from the hook becomes a NullPointerException with this message rather than
        // a null Scheduler.
        return Objects.requireNonNull(applyHook(function, callable), "Scheduler Callable returned null");
    }

    static Scheduler callScheduler(Callable<Scheduler> callable) {
        try {
            return Objects.requireNonNull(callable.call(), "Scheduler Callable returned null");
        } catch (Throwable th) {
            throw Exceptions.propagate(th);
        }
    }

    public static Scheduler createScheduler(Callable<Scheduler> callable) {
        Objects.requireNonNull(callable, "scheduler == null");
        Function<Callable<Scheduler>, Scheduler> function = initHook;
        return function == null ? callScheduler(callable) : applyInitHook(function, callable);
    }

    public static Scheduler hookScheduler(Scheduler scheduler) {
        Objects.requireNonNull(scheduler, "scheduler == null");
        Function<Scheduler, Scheduler> function = schedulerHook;
        return function == null ? scheduler : applyHook(function, scheduler);
    }
}
