/*
 * Builds analytics specs for the mine page and reports its events through TrackReporter, always
 * under the "mine_page" category. createMineSpec turns a tab position and an item type into page
 * and type names. It reads the object's shared mutable flags and target, so callers must set those
 * before building a spec. Each track method forwards a ready spec unchanged, differing only in
 * event name.
 */
package app.track

import com.bralerix.app.track.TrackSpec

object MinePageTracker {
    var hasKeyboard: Boolean = false
    var hasWallpaper: Boolean = false
    var hasWidget: Boolean = false
    var target: String = "small"

    /**
     * Optional arguments are written only when non-null, so TrackSpec defaults stay for the rest.
     * Example: position 1 with hasKeyboard true and type 1 gives page "my_recommend" and type
     * "keyboard".
     */
    fun createMineSpec(
        position: Int,
        type: Int,
        title: String? = null,
        key: String? = null,
        tp: String? = null,
        category: String? = null
    ): TrackSpec {
        return TrackSpec().apply {
            pageName = pageNameFor(position)
            this.type = typeNameFor(type)
            // Only type exactly 3 copies the object's target, while other values above 2 are still
            // named "widget" but leave target unset.
            if (type == 3) this.target = MinePageTracker.target
            if (title != null) this.title = title
            if (key != null) this.key = key
            if (tp != null) this.tp = tp
            if (category != null) putExtra("category", category)
        }
    }

    // A set flag reports the tab as the recommend page.
    fun pageNameFor(position: Int): String = when (position) {
        // Any position other than 0, 1 or 2, negatives included, falls to the widget branch and
        // its flag.
        0 -> "my_font"
        1 -> if (hasKeyboard) "my_recommend" else "my_keyboard"
        2 -> if (hasWallpaper) "my_recommend" else "my_wallpaper"
        else -> if (hasWidget) "my_recommend" else "my_widget"
    }

    /**
     * Every value outside 0..2, negatives included, maps to "widget".
     */
    private fun typeNameFor(type: Int): String = when (type) {
        0 -> "font"
        1 -> "keyboard"
        2 -> "wallpaper"
        else -> "widget"
    }

    fun trackSettingClick(spec: TrackSpec) {
        TrackReporter.trackEvent("mine_page", "setting_click", spec)
    }

    fun trackTabClick(spec: TrackSpec) {
        TrackReporter.trackEvent("mine_page", "tab_click", spec)
    }

    fun trackDeleteClick(spec: TrackSpec) {
        TrackReporter.trackEvent("mine_page", "delete_click", spec)
    }

    fun trackRecommendClick(spec: TrackSpec) {
        TrackReporter.trackEvent("mine_page", "recommend_click", spec)
    }

    fun trackDelete(spec: TrackSpec) {
        TrackReporter.trackEvent("mine_page", "delete", spec)
    }

    fun trackShow(spec: TrackSpec) {
        TrackReporter.trackEvent("mine_page", "show", spec)
    }
}
