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

    /** Keeps [view]'s content above a navigation bar drawn over it: its bottom padding grows by the bar's height. */
    fun padNavigationBar(view: View) {
        val bottom = view.paddingBottom
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            v.updatePadding(bottom = bottom + insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom)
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
