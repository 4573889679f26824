package app.support

import android.app.Activity
import android.view.View
import androidx.activity.ComponentActivity
import androidx.annotation.ColorInt
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.activity.enableEdgeToEdge as enableActivityEdgeToEdge

/** Draws the activity behind transparent system bars. */
fun enableEdgeToEdge(activity: ComponentActivity) {
    activity.enableActivityEdgeToEdge()
}

object EdgeToEdge {
    fun applyTo(activity: ComponentActivity) = enableEdgeToEdge(activity)

    /**
     * Keeps [view]'s content above a navigation bar drawn over it, and above the soft keyboard while it shows (with
     * adjustResize): its bottom padding grows by the taller of the two.
     */
    fun padNavigationBar(view: View) {
        val bottom = view.paddingBottom
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val below = insets.getInsets(WindowInsetsCompat.Type.navigationBars() or WindowInsetsCompat.Type.ime())
            v.updatePadding(bottom = bottom + below.bottom)
            insets
        }
    }

    /** Colours the window behind the content and the system bars. */
    fun setWindowColor(activity: Activity, @ColorInt color: Int) {
        activity.window.decorView.setBackgroundColor(color)
    }

    /** Colours the status bar area (drawn edge to edge, so the bar shows the window behind it). */
    fun setStatusBarColor(activity: Activity, @ColorInt color: Int) {
        @Suppress("DEPRECATION")
        activity.window.statusBarColor = color
    }
}
