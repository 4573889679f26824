/*
 * Loads an AppLovin MAX rewarded ad for the unit held by LoaderBase and reports the result through
 * the loader's notify methods. The listener is attached before loadAd is called, so both callbacks
 * reach this loader. On success, the same MaxRewardedAd is wrapped with oid and adUnit in a
 * RewardedAdController for later display.
 */
package ads.reward2

import android.app.Activity
import ads.AdUnitListener
import ads.listener.BaseRewardedListener
import ads.reward.RewardedAdController
import com.kk.adpack.config.AdUnit
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxRewardedAd
import logging.AppLogger
import loader.LoaderBase

class RewardVideoAd(
    oid: String,
    adUnit: AdUnit,
    adUnitListener: AdUnitListener
) : LoaderBase(oid, adUnit, adUnitListener) {

    override fun load(activity: Activity) {
        AppLogger.log {
            "Max RewardVideo load oid: ${oid} , adUnit: ${adUnit}"
        }
        val ad = MaxRewardedAd.getInstance(adUnit.value, activity)
        ad.setListener(object : BaseRewardedListener() {
            override fun onAdLoadFailed(s: String?, maxError: MaxError?) {
                super.onAdLoadFailed(s, maxError)
                // A null error is reported as an empty message, so the failure still gets through.
                notifyLoadFailed(maxError?.message ?: "")
            }

            override fun onAdLoaded(maxAd: MaxAd?) {
                super.onAdLoaded(maxAd)
                notifyLoadSucceeded(RewardedAdController(ad, oid, adUnit))
            }
        })
        ad.loadAd()
    }
}
