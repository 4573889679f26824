/*
 * Loads an AdMob interstitial for adUnit.value with a default request and reports the result
 * through LoaderBase. The SDK error message goes to notifyLoadFailed. A loaded ad is wrapped with
 * oid and adUnit in an InterstitialAdWrapper for notifyLoadSucceeded, and the loader keeps no
 * reference of its own.
 */
package app.ads

import android.app.Activity
import com.kk.adpack.config.AdUnit
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import ads.AdUnitListener
import interstitial.InterstitialAdWrapper
import loader.LoaderBase

class InterstitialLoader(oid: String, adUnit: AdUnit, adUnitListener: AdUnitListener) :
    LoaderBase(oid, adUnit, adUnitListener) {

    override fun load(activity: Activity) {
        // The base load runs before the SDK request starts.
        super.load(activity)

        val adRequest = AdRequest.Builder().build()
        InterstitialAd.load(
            activity,
            adUnit.value,
            adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    notifyLoadFailed(adError.message)
                }

                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    notifyLoadSucceeded(InterstitialAdWrapper(interstitialAd, oid, adUnit))
                }
            })
    }
}
