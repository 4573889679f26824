package activityutil

import android.content.Intent
import androidx.fragment.app.Fragment

/** Starts the app's screens from a page. */
object ActivityLauncher {

    /** Starts [intent] from [fragment]; nothing happens once the fragment has left its activity. */
    fun launch(fragment: Fragment, intent: Intent) {
        fragment.activity?.startActivity(intent)
    }
}
