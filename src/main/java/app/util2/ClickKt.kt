/*
 * Throttles clicks so that a click is dropped when it comes sooner than the interval after the
 * last accepted one. setOnSingleClickListener wraps a listener, and each click then goes through
 * throttleClick. The time of the last accepted click is kept as a tag, either on the view itself
 * or on its activity's decor view. With the decor view, every view in that window that throttles
 * this way shares one timer.
 */
package app.util2

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.SystemClock
import android.view.View
import com.wallo.util.R

internal fun View.throttleClick(interval: Int,
    isThrottleWholeActivity: Boolean,
    listener: View.OnClickListener
) {
    // With whole-activity throttling the tag lives on the decor view, and it falls back to the
    // view itself when no Activity or window is found.
    val originalView: View =
        if (!isThrottleWholeActivity)
            this
        else
            findActivity()?.window?.decorView ?: this
    // the last accepted click time is stored as a tag on the throttling view
    val originalSentTime = originalView.getTag(R.id.tag_last_click_time) as? Long ?: 0L
    val currentTime = SystemClock.uptimeMillis()
    // A missing tag counts as 0. For example, with an interval of 500 and a last accepted click at
    // 1000, a click at 1400 is dropped and a click at 1500 runs the listener.
    if (currentTime - originalSentTime >= interval) {
        originalView.setTag(R.id.tag_last_click_time, SystemClock.uptimeMillis())
        listener.onClick(this)
    }
}

private fun View.findActivity(): Activity? {
    var context = context
    // Walks the baseContext chain and stops with null once it reaches a context that is not a
    // ContextWrapper.
    while (context is ContextWrapper) {
        if (context is Activity) {
            return context
        }
        context = context.baseContext
    }
    return null
}

internal fun View.setOnSingleClickListener(
    interval: Int? = ClickDefaults.interval(),
    isThrottleWholeActivity: Boolean? = true,
    listener: View.OnClickListener? = null
) {
    // A null listener installs nothing, so any click listener already on the view stays in place.
    if (listener == null)
        return
    setOnClickListener {
        // Null arguments are resolved again on every click, so a null interval reads
        // ClickDefaults.interval() at click time.
        throttleClick(
            interval ?: ClickDefaults.interval(),
            isThrottleWholeActivity ?: true,
            listener
        )
    }
}
