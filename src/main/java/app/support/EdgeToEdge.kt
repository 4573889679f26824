package app.support

import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.annotation.ColorInt
import androidx.activity.enableEdgeToEdge as enableActivityEdgeToEdge

/** Draws the activity behind transparent system bars. */
fun enableEdgeToEdge(activity: ComponentActivity) {
    activity.enableActivityEdgeToEdge()
}

object EdgeToEdge {
    fun applyTo(activity: ComponentActivity) = enableEdgeToEdge(activity)

    /** Colours the window behind the content and the system bars. */
    fun setWindowColor(activity: Activity, @ColorInt color: Int) {
        activity.window.decorView.setBackgroundColor(color)
    }

    /** Colours the status bar behind its icons. */
    fun setStatusBarColor(activity: Activity, @ColorInt color: Int) {
        activity.window.statusBarColor = color
    }
}
