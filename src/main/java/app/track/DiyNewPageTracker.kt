/*
 * Sends diy_newpage events and builds a new TrackSpec on every call from a pageName that is either
 * "Font" or treated as the keyboard variant. Every function maps the name through pageNameFor, and
 * all but trackShow also set the type through typeFor. The functions that take num store it
 * through TrackSpecs.putCount.
 */
package app.track

import com.bralerix.app.track.TrackSpec

object DiyNewPageTracker {

    /**
     * Any value other than exactly "Font", such as "font" or "Keyboard", gives the keyboard page
     * name.
     */
    val String.pageNameFor: String get() =
        if (this == "Font") "diy_newpage_font" else "diy_newpage__keyboard"

    private fun typeFor(pageName: String): String =
        if (pageName == "Font") "addfont" else "addkeyboard"

    fun trackClick(pageName: String) {
        val track = TrackSpec().apply { this.pageName = pageName.pageNameFor; type = typeFor(pageName) }
        TrackReporter.trackEvent("diy_newpage", "click", track)
    }

    fun trackCreateClick(pageName: String) {
        val track = TrackSpec().apply { this.pageName = pageName.pageNameFor; type = typeFor(pageName) }
        TrackReporter.trackEvent("diy_newpage", "create_click", track)
    }

    fun trackDeleteClick(pageName: String, num: Int) {
        val track = TrackSpec().apply { this.pageName = pageName.pageNameFor; type = typeFor(pageName); TrackSpecs.putCount(this, num) }
        TrackReporter.trackEvent("diy_newpage", "delete_click", track)
    }

    fun trackEditClick(pageName: String, num: Int) {
        val track = TrackSpec().apply { this.pageName = pageName.pageNameFor; type = typeFor(pageName); TrackSpecs.putCount(this, num) }
        TrackReporter.trackEvent("diy_newpage", "edit_click", track)
    }

    fun trackShareClick(pageName: String, num: Int) {
        val track = TrackSpec().apply { this.pageName = pageName.pageNameFor; type = typeFor(pageName); TrackSpecs.putCount(this, num) }
        TrackReporter.trackEvent("diy_newpage", "share_click", track)
    }

    /**
     * No type is set here, so show events carry only the page name and the count.
     */
    fun trackShow(pageName: String, num: Int) {
        val track = TrackSpec().apply { this.pageName = pageName.pageNameFor; TrackSpecs.putCount(this, num) }
        TrackReporter.trackEvent("diy_newpage", "show", track)
    }
}
