/*
 * Wraps CountDownLatch so a waiter can block for a bounded time while other threads count down,
 * with ValueHolder as a box for passing a result between them. A Latch can only be created through
 * createLatch with a positive count.
 */
package app.support;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class LatchUtils {
    public static Latch createLatch(int count) {
        return new Latch(count);
    }

    public static class ValueHolder<T> {
        /**
         * Starts as null until set is called.
         */
        T value = null;

        public T get() {
            return value;
        }

        public void set(T value) {
            this.value = value;
        }
    }

    public static class Latch {
        private CountDownLatch latch;

        private Latch(int count) {
            // A zero or negative count is rejected here instead of producing a latch that is
            // already open.
            if (count <= 0) {
                throw new IllegalArgumentException("count <= 0");
            }
            latch = new CountDownLatch(count);
        }

        public void await(long millis) {
            try {
                // Waits at most millis and returns on timeout or interrupt without telling the
                // caller which. On interrupt the interrupt flag is restored.
                if (latch.getCount() > 0) {
                    latch.await(millis, TimeUnit.MILLISECONDS);
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }

        /**
         * Counting down past zero has no further effect, so extra calls are ignored.
         */
        public synchronized void countDown() {
            try {
                latch.countDown();
            } catch (Exception e) {
                // ignore
            }
        }
    }
}
