/*
 * Wraps a loaded RewardedAd as an Ad2 so that it can be shown with an AdListener3. show attaches
 * the full-screen callback and the paid-event listener before calling RewardedAd.show, so events
 * raised during display reach this holder. Paid events report revenue through RevenueReporter. The
 * oid used is delegateOid if setDelegateOid was called before the event, and otherwise getOid().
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
import com.google.android.gms.ads.rewarded.RewardedAd
import com.kk.adpack.config.AdUnit

class RewardedAdHolder(private val rewardedAd: RewardedAd, oid: String, adUnit: AdUnit) :
    Ad2(rewardedAd, oid, adUnit) {

    /**
     * Null until setDelegateOid runs. Once set, it replaces the holder's own oid for every later
     * revenue report.
     */
    private var delegateOid: String? = null

    override fun setDelegateOid(delegateOid: String) {
        this.delegateOid = delegateOid
    }

    override fun show(activity: Activity, callback: AdListener3) {
        // The callbacks are set before show so that no display or failure event fires without a
        // listener attached.
        rewardedAd.fullScreenContentCallback = RewardedCallback(callback)
        rewardedAd.onPaidEventListener = OnPaidEventListener { this.onPaidEvent(it) }
        rewardedAd.show(
            activity,
            OnUserEarnedRewardListener { this@RewardedAdHolder.onUserEarnedReward(callback, it) })
    }

    private fun onUserEarnedReward(callback: AdListener3, item: RewardItem) {
        // 用户获得奖励时通知回调
        callback.onAdOpened()
    }

    private fun onPaidEvent(adValue: AdValue) {
        // For example, after setDelegateOid("a") revenue is reported under "a". Without that call,
        // it is reported under getOid().
        val oid = if (delegateOid == null) getOid() else delegateOid!!
        RevenueReporter.reportRevenue(
            oid,
            adValue,
            rewardedAd,
            rewardedAd.adUnitId,
            rewardedAd.responseInfo.mediationAdapterClassName
        )
    }

    /**
     * A new instance is created on each show and bound to that call's AdListener3, so events go
     * only to the most recent listener.
     */
    class RewardedCallback(private val callback: AdListener3) : FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() {
            callback.onAdClosed()
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            callback.onAdFailedToShow(adError.message)
        }

        override fun onAdShowedFullScreenContent() {
            callback.onAdClicked()
        }
    }
}
