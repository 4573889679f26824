/*
 * Queues an action on the calling thread's message queue, to run once when that looper next goes
 * idle.
 */
package app.util2

import android.os.Looper

internal fun runOnIdle(action: () -> Unit) {
    Looper.myQueue().addIdleHandler {
        action()
        // Returning false removes the idle handler after its first run.
        false
    }
}
