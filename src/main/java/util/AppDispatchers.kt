package util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Process-wide coroutine scopes that live as long as the app. A failing child does not cancel
 * the others.
 */
object AppDispatchers {
    /** Background work on the default dispatcher. */
    @JvmStatic
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /** Blocking I/O (disk, network). */
    @JvmStatic
    val io: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
}
