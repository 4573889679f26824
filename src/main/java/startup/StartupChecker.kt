package startup

import android.app.ActivityManager
import android.content.Context

/** Whether the app is up: it has a task of its own open (otherwise pages open through the launch screen). */
object StartupChecker {
    fun isAppStarted(context: Context): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return false
        return manager.appTasks.isNotEmpty()
    }
}
