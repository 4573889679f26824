/*
 * Builds the tracking spec handed to the subscribe screen, deriving the page name from the
 * selected tab and filling the remaining fields with fixed values.
 */
package com.bralerix.app.main.theme

import androidx.lifecycle.ViewModel
import com.bralerix.app.track.TrackSpec
import app.track.ContentType
import app.track.PageKeys

class HomeThemeViewModel : ViewModel() {

    fun buildSubscribeTrackSpec(tab: String): TrackSpec {
        return TrackSpec().also {
            it.pageName = PageKeys.themePage(tab)
            it.type = ContentType.THEME_PACK.typeName
            it.putExtra("source", "icon")
            it.key = "0"
            it.title = "0"
            it.tp = "0"
        }
    }
}
