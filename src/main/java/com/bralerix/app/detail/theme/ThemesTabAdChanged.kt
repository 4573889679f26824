package com.bralerix.app.detail.theme

import android.app.Activity
import lorveno.ConfiguredInterstitialAd
import java.lang.ref.WeakReference

/** The interstitial shown when the theme pack page switches tab (res/raw/ad_config.json: a detail-enter placement). */
object ThemesTabAd : ConfiguredInterstitialAd("kb_detail_enter_i")

/**
 * Follows the selected tab of the theme pack detail page and shows [ThemesTabAd] when the user moves
 * to another tab, if it is loaded; otherwise it is loaded for the next switch. Selecting the tab
 * already shown shows nothing.
 */
class ThemesTabAdChanged {
    private var activityRef: WeakReference<Activity>? = null
    private var tabPosition = 0

    fun initial(activity: Activity) {
        activityRef = WeakReference(activity)
        ThemesTabAd.loadAd(activity)
    }

    fun initTabPosition(position: Int) {
        tabPosition = position
    }

    fun onTabChanged(position: Int) {
        if (position == tabPosition) return
        tabPosition = position
        val activity = activityRef?.get() ?: return
        if (ThemesTabAd.isReady()) {
            ThemesTabAd.show(activity)
        } else {
            ThemesTabAd.loadAd(activity)
        }
    }
}
