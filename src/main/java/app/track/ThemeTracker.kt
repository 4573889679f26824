/*
 * Sends keyboard theme screen, list and toolbar events through TrackReporter, each building a
 * fresh TrackSpec. No method sets a page name or open_type, and several send an entirely empty
 * spec. Null text arguments become empty strings.
 */
package app.track

import com.bralerix.app.track.TrackSpec

object ThemeTracker {
    fun trackThemeShow() {
        TrackReporter.trackEvent("kb_port_theme", "show", TrackSpec())
    }

    /**
     * A null key or title is sent as an empty string.
     */
    fun trackThemeRsClick(title: String?, key: String?) {
        TrackReporter.trackEvent(
            "kb_port_theme",
            "rs_click",
            TrackSpec().apply {
                this.key = key.orEmpty()
                this.title = title.orEmpty()
            }
        )
    }

    fun trackMore() {
        TrackReporter.trackEvent("kb_port_theme", "more", TrackSpec())
    }

    fun trackDiy() {
        TrackReporter.trackEvent("kb_port_theme", "diy", TrackSpec())
    }

    /**
     * packageName goes in the "packageName" extra, with null becoming "".
     */
    fun trackThemeApply(title: String?, packageName: String?) {
        TrackReporter.trackEvent(
            "kb_port_theme",
            "apply",
            TrackSpec().apply {
                this.title = title.orEmpty()
                putExtra("packageName", packageName ?: "")
            }
        )
    }

    fun trackCreate() {
        TrackReporter.trackEvent("kb_port_sf", "create", TrackSpec())
    }

    /**
     * The count is sent as its decimal string, so 5 becomes "5".
     */
    fun trackListShow(cnt: Int) {
        TrackReporter.trackEvent(
            "kb_port_sf_list",
            "show",
            TrackSpec().apply {
                putExtra("cnt", cnt.toString())
            }
        )
    }

    fun trackSendClick() {
        TrackReporter.trackEvent(
            "kb_port_sf_list",
            "send_click",
            TrackSpec()
        )
    }

    /**
     * The toolbar action's typeName is recorded as the "source" extra.
     */
    fun trackToolbarClick(toolbarType: ToolbarAction) {
        TrackReporter.trackEvent(
            "kb_port_toolbar",
            "click",
            TrackSpec().apply {
                putExtra("source", toolbarType.typeName)
            }
        )
    }
}
