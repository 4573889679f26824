/*
 * Wraps an AdViewBinder so canShowAd and bindView each forward to the wrapped binder, log how long
 * that call took at debug level, and return its result untouched.
 */
package app.ads.timing

import ads.core.Ad2
import ads.core.NativeAd2
import app.ad.AdViewBinder
import android.app.Activity
import android.os.SystemClock
import android.view.ViewGroup
import logging.AppLogger

class TimedAdShower(private val adShower: AdViewBinder) : AdViewBinder {

    override fun canShowAd(activity: Activity, ad: Ad2): Boolean {
        val start = SystemClock.uptimeMillis()
        val ret = adShower.canShowAd(activity, ad)
        // Both methods log the same show-elapsed text, so log lines alone don't tell the two calls
        // apart.
        AppLogger.debug { "$ad show elapsed: ${SystemClock.uptimeMillis() - start}" }
        return ret
    }

    override fun bindView(viewGroup: ViewGroup, ad: NativeAd2): NativeAd2? {
        val start = SystemClock.uptimeMillis()
        val ret = adShower.bindView(viewGroup, ad)
        AppLogger.debug { "$ad show elapsed: ${SystemClock.uptimeMillis() - start}" }
        return ret
    }

}
