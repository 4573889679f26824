/*
 * Provides TimeSource readings from Android's boot-relative elapsed clock and from the wall clock.
 */
package app.time

import android.os.SystemClock
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

class SystemTimeSource : TimeSource {
    override fun nanoTime(): Duration = SystemClock.elapsedRealtime().milliseconds
    /**
     * Precision is milliseconds, so 1,700 ms becomes 1,700,000, with the last three digits always
     * zero.
     */
    override fun currentMicros(): Long = System.currentTimeMillis() * 1000

    companion object
}
