/*
 * Loads an AdMob native ad for adUnit.value, shaping the request from an AdMobNativeManager that
 * supplies the mute, image, aspect-ratio and AdChoices settings. Without that object, the load
 * fails right after the base load runs. Failures report the SDK message. Each native ad handed to
 * the forNativeAd callback is wrapped with oid and adUnit in a NativeAdWrapper for
 * notifyLoadSucceeded.
 */
package app.ads

import android.app.Activity
import com.kk.adpack.config.AdUnit
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.NativeAdOptions
import ads.AdUnitListener
import logging.AppLogger
import nativeads.AdMobNativeManager
import nativeads.NativeAdWrapper
import loader.LoaderBase

class NativeLoader(
    oid: String,
    adUnit: AdUnit,
    adUnitListener: AdUnitListener,
    private val options: AdMobNativeManager?
) :
    LoaderBase(oid, adUnit, adUnitListener) {

    private fun reportMissingOptions() {
        notifyLoadFailed("options must be configured")
    }

    override fun load(activity: Activity) {
        super.load(activity)
        // A null options fails fast through notifyLoadFailed, so the listener still hears an
        // outcome, and no SDK request is made.
        if (options == null) {
            reportMissingOptions()
            return
        }

        AppLogger.log { "AdMobNativeLoader oid = $oid , options = ${options.javaClass.simpleName}" }

        val adLoaderBuilder = AdLoader.Builder(activity, adUnit.value)

        val videoOptions = VideoOptions.Builder()
            .setStartMuted(options.startMuted())
            .build()

        val adOptions = NativeAdOptions.Builder()
            .setVideoOptions(videoOptions)
            .setReturnUrlsForImageAssets(options.returnUrlsForImageAssets())
            .setMediaAspectRatio(options.mediaAspectRatio())
            .setRequestMultipleImages(options.requestMultipleImages())
            .setAdChoicesPlacement(options.adChoicesPlacement())
            .build()
        // The options must be attached to the builder before build(), since the AdLoader takes its
        // settings from the builder.
        adLoaderBuilder.withNativeAdOptions(adOptions)

        adLoaderBuilder.withAdListener(object : AdListener() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                notifyLoadFailed(adError.message)
            }
        })

        adLoaderBuilder.forNativeAd { ad ->
            notifyLoadSucceeded(NativeAdWrapper(ad, oid, adUnit))
        }

        val adLoader = adLoaderBuilder.build()
        adLoader.loadAd(AdRequest.Builder().build())
    }
}
