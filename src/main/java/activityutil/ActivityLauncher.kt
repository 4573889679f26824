package activityutil

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment

/** Starts screens and result contracts from the places the app opens them. */
object ActivityLauncher {
    fun launch(fragment: Fragment, intent: Intent) {
        fragment.startActivity(intent)
    }

    fun <I> launch(launcher: ActivityResultLauncher<I>, input: I) {
        launcher.launch(input)
    }
}
