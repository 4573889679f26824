package appopen

import ads.AdListener3
import ads.admob.RevenueReporter
import ads.core.Ad2
import android.app.Activity
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.appopen.AppOpenAd
import com.kk.adpack.config.AdUnit
import interstitial.InterstitialAdWrapper

/** An AdMob app-open ad; shown like an interstitial. */
class AppOpenAdWrapper(private val appOpenAd: AppOpenAd, oid: String, adUnit: AdUnit) :
    Ad2(appOpenAd, oid, adUnit) {

    override fun show(activity: Activity, callback: AdListener3) {
        appOpenAd.fullScreenContentCallback = InterstitialAdWrapper.FullScreenCallback(callback)
        appOpenAd.onPaidEventListener = OnPaidEventListener {
            RevenueReporter.reportRevenue(
                getOid(), it, appOpenAd, appOpenAd.adUnitId,
                appOpenAd.responseInfo.mediationAdapterClassName
            )
        }
        appOpenAd.show(activity)
    }
}
