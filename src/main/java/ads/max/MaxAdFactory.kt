package ads.max

import ads.AdUnitListener
import ads.reward2.RewardVideoAd
import ads.source.AdSource
import app.ad.AdViewBinder
import app.ads2.AdUnitPresenter
import com.kk.adpack.config.AdUnit
import loader.AdLoader2
import loader.FallbackAd

/** The AppLovin MAX source; it loads rewarded ads (format 2). */
class MaxAdFactory(config: MaxOptions?) : AdSource {

    override val name = "Max"

    override fun createAd(oid: String, adUnit: AdUnit, adUnitListener: AdUnitListener): AdViewBinder? {
        return if (adUnit.format == 2) AdUnitPresenter(oid, adUnit, adUnitListener) else null
    }

    override fun createAdView(oid: String, adUnit: AdUnit, adUnitListener: AdUnitListener): AdLoader2 {
        return when (adUnit.format) {
            2 -> RewardVideoAd(oid, adUnit, adUnitListener)
            else -> FallbackAd(name, oid, adUnit, adUnitListener)
        }
    }

    init {
        config?.revenueListener?.let { MaxRevenueCallbacks.setListener(it) }
    }
}
