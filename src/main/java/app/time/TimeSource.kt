package app.time

import kotlin.time.Duration

/**
 * A clock: a monotonic reading for measuring intervals and the wall-clock time in microseconds.
 */
interface TimeSource {
    /** Monotonic time; only differences between two readings are meaningful. */
    fun nanoTime(): Duration

    /** Wall-clock time in microseconds since the epoch. */
    fun currentMicros(): Long
}
