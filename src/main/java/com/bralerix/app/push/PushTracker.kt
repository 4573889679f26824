/*
 * Sends push dialog events to TrackReporter under the "push" category. Both methods fill a
 * TrackSpec with the type, converted through TrackTypes.getType, plus the given key and title.
 */
package com.bralerix.app.push

import app.track.TrackReporter
import com.bralerix.app.track.TrackSpec

object PushTracker {

    private const val PUSH = "push"

    fun trackShow(type: Int, key: String, title: String) {
        TrackReporter.trackEvent(PUSH, "show", TrackSpec().apply {
            this.type = TrackTypes.getType(type)
            this.key = key
            this.title = title
        })
    }

    fun trackGetClick(type: Int, key: String, title: String) {
        TrackReporter.trackEvent(PUSH, "get_click", TrackSpec().apply {
            this.type = TrackTypes.getType(type)
            this.key = key
            this.title = title
        })
    }
}
