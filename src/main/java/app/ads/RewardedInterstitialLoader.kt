/*
 * Loads an AdMob rewarded interstitial for adUnit.value after logging oid and adUnit. A failure
 * reports only the SDK error message. A loaded ad is wrapped with oid and adUnit in a
 * RewardedInterstitialAdHolder and passed to notifyLoadSucceeded, so callers receive the holder
 * rather than the raw ad.
 */
package app.ads

import android.app.Activity
import com.kk.adpack.config.AdUnit
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback
import ads.AdUnitListener
import app.rewardad.RewardedInterstitialAdHolder
import logging.AppLogger
import loader.LoaderBase

class RewardedInterstitialLoader(oid: String, adUnit: AdUnit, adUnitListener: AdUnitListener) :
    LoaderBase(oid, adUnit, adUnitListener) {
    override fun load(activity: Activity) {
        super.load(activity)

        // The message is built inside a lambda, so when it gets formatted is left to AppLogger.
        AppLogger.log { "Admob reward load oid : $oid , adUnit = $adUnit" }

        val adRequest = AdRequest.Builder().build()
        RewardedInterstitialAd.load(
            activity,
            adUnit.value,
            adRequest,
            object : RewardedInterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    notifyLoadFailed(adError.message)
                }

                override fun onAdLoaded(rewardedInterstitialAd: RewardedInterstitialAd) {
                    val holder = RewardedInterstitialAdHolder(rewardedInterstitialAd, oid, adUnit)
                    notifyLoadSucceeded(holder)
                }
            })
    }
}
