/*
 * Builds the TrackSpec that describes a cool font and sends cool-font page events through
 * TrackReporter. createTrackSpec fills in the page and content type, and, when a font is given,
 * its preview, id and lock tags. It then sets the unlock type through TrackSpecs from the font's
 * lock and the watch-unlock check. Callers pass the returned spec to the track functions.
 */
package app.track

import com.bralerix.app.data.model.common.Lock
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.limit.LimitUnlockManager
import com.bralerix.coolfont.model.CoolFontResouce
import com.bralerix.coolfont.model.lock

object CoolFontTracker {
    /**
     * Returns true only when ApplyTracker says the lock is neither free nor subscribed and
     * LimitUnlockManager reports an unlock by watch; a free or subscribed lock always gives false.
     */
    private fun shouldShowLimit(lock: Lock?): Boolean {
        return if (!ApplyTracker.isFreeOrSubscribed(lock)) {
            LimitUnlockManager.isUnlockedByWatch()
        } else false
    }

    fun createTrackSpec(pageName: String, font: CoolFontResouce?): TrackSpec {
        val trackSpec = TrackSpec()
        trackSpec.pageName = pageName
        trackSpec.type = ContentType.COOL_FONT.typeName
        if (font != null) {
            trackSpec.title = font.preview
            trackSpec.key = font.id
            trackSpec.unlockList = TrackSpecs.fontLockTag(font)
            trackSpec.target = "0"
            trackSpec.tp = "0"
        }
        // This step sits outside the null check, so the unlock type is applied even when font is
        // null.
        val lock = font.lock()
        TrackSpecs.applyUnlockType(trackSpec, lock, shouldShowLimit(lock))
        return trackSpec
    }

    fun trackDeleteConfirmClick(track: TrackSpec) = TrackReporter.trackEvent("delete_confirm_page", "delete_click", track)
    fun trackDeleteConfirmShow(track: TrackSpec) = TrackReporter.trackEvent("delete_confirm_page", "show", track)

    fun trackCoolFontsDeleteClick(track: TrackSpec) = TrackReporter.trackEvent("coolfonts_page", "delete_click", track)
    fun trackDownloadClick(track: TrackSpec) = TrackReporter.trackEvent("coolfonts_page", "download_click", track)
    fun trackCoolFontsShow(track: TrackSpec) = TrackReporter.trackEvent("coolfonts_page", "show", track)
}
