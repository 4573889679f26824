package tracker

import app.track.ContentType
import app.track.TrackReporter
import com.bralerix.app.track.TrackSpec

/** Events of the sticker design page. */
object StickerTracker {

    /** A text colour or background picked in the page's lists. */
    fun reportColorItemClick(title: String?, key: String?) {
        val spec = TrackSpec().apply {
            type = ContentType.STICKER_FONT_DESIGN.typeName
            this.title = title.orEmpty()
            this.key = key.orEmpty()
        }
        TrackReporter.trackEvent("sticker_design_page", "color_click", spec)
    }
}
