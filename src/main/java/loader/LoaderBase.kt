package loader

import ads.AdUnitListener
import ads.core.Ad
import android.app.Activity
import com.kk.adpack.config.AdUnit
import logging.AppLogger

/**
 * Base of the network loaders: oid is the placement, and the outcome of each load is passed to
 * adUnitListener.
 */
abstract class LoaderBase(
    protected val oid: String,
    final override val adUnit: AdUnit,
    private val adUnitListener: AdUnitListener
) : AdLoader2 {

    override val unitId: String
        get() = oid

    override fun load(activity: Activity) {
        AppLogger.debug { "load oid: $oid , adUnit: $adUnit" }
    }

    protected fun notifyLoadFailed(errorMsg: String) {
        AppLogger.debug { "load failed oid: $oid , $errorMsg" }
        adUnitListener.onLoadFailed(oid, adUnit, errorMsg)
    }

    protected fun notifyLoadSucceeded(ad: Ad) {
        adUnitListener.onAdCached(ad)
    }
}
