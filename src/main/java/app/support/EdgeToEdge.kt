package app.support

import androidx.activity.ComponentActivity
import androidx.activity.enableEdgeToEdge as enableActivityEdgeToEdge

/** Draws the activity behind transparent system bars. */
fun enableEdgeToEdge(activity: ComponentActivity) {
    activity.enableActivityEdgeToEdge()
}

object EdgeToEdge {
    fun applyTo(activity: ComponentActivity) = enableEdgeToEdge(activity)
}
