/*
 * Does the same job as the rewarded holder for a RewardedInterstitialAd, adapting it to Ad2 and
 * AdListener3. show first sets the full-screen callback and a paid-event listener, then displays
 * the ad with a reward listener. Because setup comes before show, events from the display reach
 * this holder. Each paid event reports revenue through RevenueReporter. The report uses the ad
 * unit id, the mediation adapter class name and an oid chosen between delegateOid and getOid().
 */
package app.rewardad

import ads.AdListener3
import ads.admob.RevenueReporter
import ads.core.Ad2
import android.app.Activity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.kk.adpack.config.AdUnit

class RewardedInterstitialAdHolder(
    private val rewardedInterstitialAd: RewardedInterstitialAd,
    oid: String,
    adUnit: AdUnit
) :
    Ad2(rewardedInterstitialAd, oid, adUnit) {

    /**
     * Stays null unless setDelegateOid is called. It must be set before a paid event for that
     * event to use it.
     */
    private var delegateOid: String? = null

    override fun setDelegateOid(delegateOid: String) {
        this.delegateOid = delegateOid
    }

    override fun show(activity: Activity, callback: AdListener3) {
        rewardedInterstitialAd.fullScreenContentCallback = InterstitialCallback(callback)
        rewardedInterstitialAd.onPaidEventListener =
            OnPaidEventListener { this@RewardedInterstitialAdHolder.onPaidEvent(it) }
        rewardedInterstitialAd.show(
            activity,
            OnUserEarnedRewardListener { this@RewardedInterstitialAdHolder.onUserEarnedReward(callback, it) })
    }

    private fun onUserEarnedReward(callback: AdListener3, item: RewardItem) {
        // 用户获得奖励时通知回调
        callback.onAdOpened()
    }

    private fun onPaidEvent(adValue: AdValue) {
        // The elvis operator falls back to getOid() only when delegateOid is null. For example,
        // delegateOid "b" reports under "b".
        val oid = delegateOid?:getOid()
        // responseInfo is read when the paid event fires, so the adapter class name comes from the
        // response that actually served the ad.
        val responseInfo = rewardedInterstitialAd.responseInfo
        val mediationAdapterClassName = responseInfo.mediationAdapterClassName
        RevenueReporter.reportRevenue(oid, adValue, rewardedInterstitialAd, rewardedInterstitialAd.adUnitId, mediationAdapterClassName)

    }

    /**
     * Links one show call's AdListener3 to SDK events. Setting a new one on a later show replaces
     * the previous listener.
     */
    class InterstitialCallback(private val callback: AdListener3) : FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() {
            callback.onAdClosed()
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            // Only the message is forwarded; the AdError code and domain are dropped.
            callback.onAdFailedToShow(adError.message)
        }

        override fun onAdShowedFullScreenContent() {
            callback.onAdClicked()
        }
    }

}
