package ads.source

import ads.AdUnitListener
import app.ad.AdViewBinder
import com.kk.adpack.config.AdUnit
import loader.AdLoader2

/** An ad network: makes the loader of a unit, and the binder that shows its loaded ads. */
interface AdSource {
    val name: String

    fun createAd(oid: String, adUnit: AdUnit, adUnitListener: AdUnitListener): AdViewBinder?

    fun createAdView(oid: String, adUnit: AdUnit, adUnitListener: AdUnitListener): AdLoader2
}
