/*
 * Loads an AdMob rewarded ad for adUnit.value after logging oid and adUnit, and reports the result
 * through LoaderBase. A loaded ad is wrapped with oid and adUnit in a RewardedAdHolder for
 * notifyLoadSucceeded.
 */
package app.ads

import android.app.Activity
import com.kk.adpack.config.AdUnit
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import ads.AdUnitListener
import app.rewardad.RewardedAdHolder
import logging.AppLogger
import loader.LoaderBase

class RewardedLoader(oid: String, adUnit: AdUnit, adUnitListener: AdUnitListener) :
    LoaderBase(oid, adUnit, adUnitListener) {

    override fun load(activity: Activity) {
        super.load(activity)

        AppLogger.log {
            "Admob rewardVideo load oid : $oid , adUnit = $adUnit"
        }

        val adRequest = AdRequest.Builder().build()

        RewardedAd.load(
            activity,
            adUnit.value,
            adRequest,
            object : RewardedAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    // Unlike the other loaders here, the failure text carries the error code and
                    // the response info along with the message. A code of 3, for example, gives
                    // "code: 3 message: … response : …".
                    val msg =
                        "code: ${adError.code} message: ${adError.message} response : ${adError.responseInfo}"
                    notifyLoadFailed(msg)
                }

                override fun onAdLoaded(rewardedAd: RewardedAd) {
                    val holder = RewardedAdHolder(rewardedAd, oid, adUnit)
                    notifyLoadSucceeded(holder)
                }
            }
        )
    }
}
