/*
 * Requests an AdMob app-open ad for the unit id in adUnit.value with a default request, and
 * reports the outcome through LoaderBase. A failure passes only the SDK's error message to
 * notifyLoadFailed. A loaded ad is wrapped with oid and adUnit in an AppOpenAdWrapper for
 * notifyLoadSucceeded.
 */
package app.ads

import android.app.Activity
import com.kk.adpack.config.AdUnit
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import ads.AdUnitListener
import appopen.AppOpenAdWrapper
import loader.LoaderBase

class AppOpenLoader(oid: String, adUnit: AdUnit, adUnitListener: AdUnitListener) :
    LoaderBase(oid, adUnit, adUnitListener) {
    override fun load(activity: Activity) {
        // The base load runs before the SDK request starts, so its work comes before either
        // callback can fire.
        super.load(activity)

        val adRequest = AdRequest.Builder().build()
        AppOpenAd.load(
            activity,
            adUnit.value,
            adRequest,
            AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
            object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    notifyLoadFailed(adError.message)
                }

                override fun onAdLoaded(appOpenAd: AppOpenAd) {
                    notifyLoadSucceeded(AppOpenAdWrapper(appOpenAd, oid, adUnit))
                }
            })
    }
}
