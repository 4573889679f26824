package interstitial

import ads.AdListener3
import ads.admob.RevenueReporter
import ads.core.Ad2
import android.app.Activity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.kk.adpack.config.AdUnit

/** An AdMob interstitial; events map onto AdListener3 as in RewardedAdHolder. */
class InterstitialAdWrapper(private val interstitialAd: InterstitialAd, oid: String, adUnit: AdUnit) :
    Ad2(interstitialAd, oid, adUnit) {

    private var delegateOid: String? = null

    override fun setDelegateOid(delegateOid: String) {
        this.delegateOid = delegateOid
    }

    override fun show(activity: Activity, callback: AdListener3) {
        interstitialAd.fullScreenContentCallback = FullScreenCallback(callback)
        interstitialAd.onPaidEventListener = OnPaidEventListener {
            RevenueReporter.reportRevenue(
                delegateOid ?: getOid(), it, interstitialAd, interstitialAd.adUnitId,
                interstitialAd.responseInfo.mediationAdapterClassName
            )
        }
        interstitialAd.show(activity)
    }

    /** Dismissed maps to closed, a show failure to onAdFailedToShow, shown to onAdClicked. */
    class FullScreenCallback(private val callback: AdListener3) : FullScreenContentCallback() {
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
