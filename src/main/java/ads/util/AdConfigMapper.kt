package ads.util

import ads.cache.AdScene
import ads.cache.AdSceneImpl
import ads.cache.ChainedAdCache
import ads.cache.DelegatingAdCache
import ads.strategy.PriorityLoadStrategy
import com.kk.adpack.config.AdConfig

/**
 * Builds the scenes of an ad config: an AdSceneImpl for each placement with ad units (one load
 * level, its units by priority, highest first), then a DelegatingAdCache for each share (the oid
 * shows the ads of the shared oid's scene) and a ChainedAdCache for each chain. A share or chain
 * whose first oid has no scene is left out.
 */
object AdConfigMapper {
    private const val PRIORITY_TIMEOUT_MS = 5_000L

    // app-open, interstitial, rewarded, rewarded-interstitial (see AdUnit.format)
    private val fullscreenFormats = setOf(0, 1, 2, 3)

    fun toScenes(adConfig: AdConfig): List<AdScene> {
        val scenes = ArrayList<AdScene>()
        for (position in adConfig.adPositions.orEmpty()) {
            val units = position.adUnits.orEmpty().sortedByDescending { it.priority }
            if (units.isEmpty()) continue
            scenes += AdSceneImpl(
                position.oid, listOf(units), refill = false, fillCount = 1,
                loadStrategy = PriorityLoadStrategy(PRIORITY_TIMEOUT_MS),
                fullscreen = units[0].format in fullscreenFormats, scatter = false
            )
        }
        for ((oid, sharedOid) in adConfig.adShares.orEmpty()) {
            val delegate = scenes.find { it.oid == sharedOid } ?: continue
            scenes += DelegatingAdCache(oid, delegate, delegate.isFullscreen())
        }
        for ((oid, chain) in adConfig.adChains.orEmpty()) {
            val first = scenes.find { it.oid == chain.firstOrNull() } ?: continue
            scenes += ChainedAdCache(oid, chain, first.isFullscreen())
        }
        return scenes
    }
}
