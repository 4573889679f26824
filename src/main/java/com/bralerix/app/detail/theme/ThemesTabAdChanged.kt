package com.bralerix.app.detail.theme

import android.app.Activity
import ads.AdConfigParser

/**
 * Shows the detail page's full-screen ad when the user moves to another tab of the pack, then loads
 * the next one. Staying on (or re-selecting) the same tab shows nothing.
 */
class ThemesTabAdChanged {
    private var activity: Activity? = null
    private var tabPosition = -1

    fun initial(activity: Activity) {
        this.activity = activity
    }

    fun initTabPosition(position: Int) {
        tabPosition = position
    }

    fun onTabChanged(position: Int) {
        if (position == tabPosition) return
        tabPosition = position
        val page = activity ?: return
        if (page.isFinishing) return
        AdConfigParser.show(page)
        AdConfigParser.loadAd(page)
    }
}
