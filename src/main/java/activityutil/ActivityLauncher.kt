package activityutil

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import app.process.ErrorLogger

/** Starts pages from a fragment: nothing once the fragment has left its host, and a start that fails is logged. */
object ActivityLauncher {

    fun launch(fragment: Fragment, intent: Intent) {
        if (!fragment.isAdded) return
        try {
            fragment.startActivity(intent)
        } catch (e: Exception) {
            ErrorLogger.reportException(e, false)
        }
    }

    fun start(activity: android.app.Activity, intent: Intent) {
        try {
            activity.startActivity(intent)
        } catch (e: Exception) {
            ErrorLogger.reportException(e, false)
        }
    }

    fun <I> launch(launcher: ActivityResultLauncher<I>, input: I) {
        try {
            launcher.launch(input)
        } catch (e: Exception) {
            ErrorLogger.reportException(e, false)
        }
    }
}
