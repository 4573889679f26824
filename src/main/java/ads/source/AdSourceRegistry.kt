/*
 * Keeps the configured ad sources and routes each ad unit to the source named by adUnit.source.
 * createAdView matches names ignoring case, wraps the chosen loader with wrapLoader, and returns
 * an unwrapped FallbackAd when no source matches. loadAd compares names with case intact and wraps
 * the first non-null result with wrapShower, returning null if none yields one.
 */
package ads.source

import app.ad.AdViewBinder
import app.ads.timing.wrapLoader
import app.ads.timing.wrapShower
import ads.AdUnitListener
import com.kk.adpack.config.AdUnit
import loader.AdLoader2
import loader.FallbackAd

object AdSourceRegistry {

    private val sources = mutableListOf<AdSource>()

    private fun findSourceByName(name: String): AdSource? {
        return sources.find { it.name.equals(name, ignoreCase = true) }
    }

    fun createAdView(
        oid: String,
        adUnit: AdUnit,
        adUnitListener: AdUnitListener
    ): AdLoader2 {
        val source = findSourceByName(adUnit.source)
        return if (source != null) {
            source.createAdView(oid, adUnit, adUnitListener).wrapLoader()
        } else {
            FallbackAd("No Source", oid, adUnit, adUnitListener)
        }
    }

    fun loadAd(
        oid: String,
        adUnit: AdUnit,
        adUnitListener: AdUnitListener,
    ): AdViewBinder? {
        // Tries every source with a matching name until one yields an ad
        return sources.firstNotNullOfOrNull {
            if (it.name == adUnit.source) {
                it.createAd(oid, adUnit, adUnitListener)?.wrapShower()
            } else {
                null
            }
        }
    }

    /**
     * Replaces the whole list rather than appending, and its order decides which source wins when
     * several share a name.
     */
    fun setSources(sources: List<AdSource>) {
        this.sources.clear()
        this.sources.addAll(sources)
    }
}
