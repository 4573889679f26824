package app.ads.timing

import admodel.Ad
import admodel.NativeAd
import adshower.AdShower
import android.app.Activity
import android.os.SystemClock
import android.view.ViewGroup
import logging.AppLogger

/**
 * Passes each call through to the wrapped shower and returns its result unchanged. Both methods
 * log their duration with the same "show elapsed" label.
 */
class TimedAdShower(private val adShower: AdShower) : AdShower {

    override fun canShowAd(activity: Activity, ad: Ad): Boolean {
        val start = SystemClock.uptimeMillis()
        val ret = adShower.canShowAd(activity, ad)
        AppLogger.logger.debug { "$ad show elapsed: ${SystemClock.uptimeMillis() - start}" }
        return ret
    }

    override fun bindView(viewGroup: ViewGroup, ad: NativeAd): NativeAd? {
        val start = SystemClock.uptimeMillis()
        val ret = adShower.bindView(viewGroup, ad)
        AppLogger.logger.debug { "$ad show elapsed: ${SystemClock.uptimeMillis() - start}" }
        return ret
    }

}
