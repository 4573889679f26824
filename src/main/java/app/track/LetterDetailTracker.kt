/*
 * Sends letter_detail_page events by pairing each fixed action name with the caller's TrackSpec
 * and passing both unchanged to TrackReporter.trackEvent.
 */
package app.track

import com.bralerix.app.track.TrackSpec

object LetterDetailTracker {
    fun trackApply(track: TrackSpec) = TrackReporter.trackEvent("letter_detail_page", "apply", track)
    fun trackApplyClick(track: TrackSpec) = TrackReporter.trackEvent("letter_detail_page", "apply_click", track)
    fun trackCloseClick(track: TrackSpec) = TrackReporter.trackEvent("letter_detail_page", "close_click", track)
    fun trackShareClick(track: TrackSpec) = TrackReporter.trackEvent("letter_detail_page", "share_click", track)
    fun trackShow(track: TrackSpec) = TrackReporter.trackEvent("letter_detail_page", "show", track)
    /**
     * Unlock and apply each have a click action and a plain action, and these are reported as
     * separate action names.
     */
    fun trackUnlockClick(track: TrackSpec) = TrackReporter.trackEvent("letter_detail_page", "unlock_click", track)
    fun trackUnlock(track: TrackSpec) = TrackReporter.trackEvent("letter_detail_page", "unlock", track)
}
