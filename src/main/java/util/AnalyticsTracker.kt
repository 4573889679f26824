package util

import com.bralerix.event.app.EventLogger

/** Events of the home-screen widgets. */
object AnalyticsTracker {

    private const val KEY_FIRST_WIDGET = "widget_first_enabled"

    fun onPinRequested() = EventLogger.logEvent(null, "widget", "pin", "request")

    fun onWidgetsDisabled() = EventLogger.logEvent(null, "widget", "all", "removed")

    fun reportWidgetUpdate() = EventLogger.logEvent(null, "widget", "library", "update")

    /** count is the number of status widgets before this one was added. */
    fun onWidgetAdded(count: Int) = EventLogger.logEvent(null, "widget", "status", "added_$count")

    /** count is the number of status widgets left. */
    fun onWidgetRemoved(count: Int) = EventLogger.logEvent(null, "widget", "status", "removed_$count")

    /** Whether the first widget ever placed was already recorded. */
    fun isRecorded(): Boolean = GsonHolder.getBoolean(KEY_FIRST_WIDGET, false)

    fun record() {
        GsonHolder.putBoolean(KEY_FIRST_WIDGET, true)
        EventLogger.logEvent(null, "widget", "first", "enabled")
    }
}
