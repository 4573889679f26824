/*
 * Builds an AdMob banner view sized by AdMobAdSource.getBannerSize and starts loading it for
 * adUnit.value. On its first load, the view is handed to a BannerAdWrapper and reported through
 * notifyLoadSucceeded. Failures pass the SDK message to notifyLoadFailed.
 */
package app.ads

import android.app.Activity
import android.content.Context
import android.view.View
import com.kk.adpack.config.AdUnit
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import ads.AdUnitListener
import ads.admob.AdMobAdSource
import banner.BannerAdWrapper
import loader.LoaderBase

class BannerLoader(oid: String, adUnit: AdUnit, adUnitListener: AdUnitListener) :
    LoaderBase(oid, adUnit, adUnitListener) {
    override fun load(activity: Activity) {
        super.load(activity)
        // The view is built on the application context rather than the activity.
        val context: Context = activity.applicationContext
        val adView = AdView(context)
        adView.adSize = AdMobAdSource.getBannerSize(context)
        adView.adUnitId = adUnit.value
        // The view starts hidden, and nothing in this loader makes it visible.
        adView.visibility = View.GONE

        adView.adListener = object : AdListener() {
            // report only the first successful load
            private var loaded = false

            // Failures are not gated by loaded, so a failure that arrives after a success is still
            // reported.
            override fun onAdFailedToLoad(adError: LoadAdError) {
                notifyLoadFailed(adError.message)
            }

            override fun onAdLoaded() {
                if (loaded) return
                loaded = true
                notifyLoadSucceeded(BannerAdWrapper(adView, oid, adUnit))
            }
        }

        adView.loadAd(AdRequest.Builder().build())
    }
}
