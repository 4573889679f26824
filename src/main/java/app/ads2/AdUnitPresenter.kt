/*
 * Forwards the events of shown and bound ads to a unit-level listener, tagging each one with this
 * presenter's oid and adUnit so the listener can tell which unit raised it. Full-screen ads go
 * through canShowAd and native ads through bindView.
 */
package app.ads2

import android.app.Activity
import android.view.ViewGroup

import ads.AdListener3
import ads.AdUnitListener

import app.ad.AdViewBinder

import com.kk.adpack.config.AdUnit

import nativeads.AdMobNativeManager
import nativeads.NativeAdWrapper

import ads.core.Ad2
import ads.core.NativeAd2

class AdUnitPresenter(
    private val oid: String,
    private val adUnit: AdUnit,
    private val adUnitListener: AdUnitListener
) : AdViewBinder {
    override fun canShowAd(activity: Activity, ad: Ad2): Boolean {
        // Each of the four AdListener3 callbacks maps one-to-one onto adUnitListener, and
        // onAdFailedToShow arrives as onAdFailed with the error text.
        ad.show(activity, object : AdListener3 {
            override fun onAdOpened() {
                adUnitListener.onAdOpened(oid, adUnit)
            }

            override fun onAdClicked() {
                adUnitListener.onAdClicked(oid, adUnit)
            }

            override fun onAdClosed() {
                adUnitListener.onAdClosed(oid, adUnit)
            }

            override fun onAdFailedToShow(errorMsg: String) {
                adUnitListener.onAdFailed(oid, adUnit, errorMsg)
            }
        })
        // Returns true as soon as show has been called; a later failure is reported only through
        // onAdFailed.
        return true
    }

    override fun bindView(viewGroup: ViewGroup, ad: NativeAd2): NativeAd2? {
        // Only a NativeAdWrapper needs AdMobNativeManager options for this oid; other NativeAd2
        // types skip the check.
        if (ad is NativeAdWrapper && AdMobNativeManager.instance.getOptions(oid) == null) {
            adUnitListener.onAdFailed(oid, adUnit, "missing AdMobNativeAdOptions")
            return null
        }
        ad.bind(viewGroup)
        adUnitListener.onAdClicked(oid, adUnit)
        return ad
    }
}
