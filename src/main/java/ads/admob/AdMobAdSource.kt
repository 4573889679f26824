/*
 * Plugs AdMob into the ad source abstraction by turning an ad unit's integer format into a
 * presenter or a format-specific loader. On construction it pushes the optional config's native
 * options and revenue listener into shared singletons. Both factory methods read only
 * adUnit.format, so the supported list and the when branches must stay in step. The companion
 * computes an adaptive anchored banner size from a screen width read once, when the companion is
 * first initialised.
 */
package ads.admob

import android.content.Context
import android.content.res.Resources
import com.google.android.gms.ads.AdSize
import com.kk.adpack.config.AdUnit
import ads.AdUnitListener
import ads.source.AdSource
import app.ad.AdViewBinder
import app.ads2.AdUnitPresenter
import app.ads.AppOpenLoader
import app.ads.BannerLoader
import app.ads.InterstitialLoader
import app.ads.NativeLoader
import app.ads.RewardedInterstitialLoader
import app.ads.RewardedLoader
import logging.AppLogger
import nativeads.AdMobNativeManager
import loader.AdLoader2
import loader.FallbackAd

class AdMobAdSource(config: AdMobConfig?) : AdSource {

    override val name = "AdMob"

    override fun createAd(oid: String, adUnit: AdUnit, adUnitListener: AdUnitListener): AdViewBinder? {
        // Formats outside the supported list, such as 5, yield null, so the registry can try
        // another source with the same name.
        return if (isFormatSupported(adUnit.format)) {
            AdUnitPresenter(oid, adUnit, adUnitListener)
        } else {
            null
        }
    }

    override fun createAdView(oid: String, adUnit: AdUnit, adUnitListener: AdUnitListener): AdLoader2 {
        return when (adUnit.format) {
            0 -> AppOpenLoader(oid, adUnit, adUnitListener)
            1 -> InterstitialLoader(oid, adUnit, adUnitListener)
            2 -> RewardedLoader(oid, adUnit, adUnitListener)
            3 -> RewardedInterstitialLoader(oid, adUnit, adUnitListener)
            4 -> NativeLoader(
                oid,
                adUnit,
                adUnitListener,
                AdMobNativeManager.instance.getOptions(oid)
            )
            // Any format without a branch here, 5 included, gets a FallbackAd tagged with this
            // source's name instead of null.
            6 -> BannerLoader(oid, adUnit, adUnitListener)
            else -> FallbackAd(name, oid, adUnit, adUnitListener)
        }
    }

    companion object {

        private val supportedFormats = listOf(2, 0, 1, 3, 4, 6)
        private val systemResources = Resources.getSystem()
        private val screenWidth = systemResources.displayMetrics.widthPixels

        private fun isFormatSupported(format: Int) = format in supportedFormats

        fun getBannerSize(context: Context): AdSize {
            return try {
                val outMetrics = systemResources.displayMetrics
                val density = outMetrics.density
                // Converts pixels to density-independent units, e.g. 1080 px at density 2.75 gives
                // 392; any exception falls back to the fixed standard banner size.
                val adWidth = (windowWidth / density).toInt()
                AppLogger.log { "Admob: getBannerSize(): adWidth: $adWidth" }
                AdSize.getPortraitAnchoredAdaptiveBannerAdSize(context, adWidth)
            } catch (e: Exception) {
                e.printStackTrace()
                AdSize.BANNER
            }
        }

        val windowWidth: Int
            get() = screenWidth
    }
    init {
        // A null config clears the native options but leaves any earlier revenue listener in
        // place.
        AdMobNativeManager.instance.options = config?.adMobNativeAdOptions
        config?.revenueListener?.let { RevenueReporter.setListener(it) }
    }
}
