package ads.strategy

import com.kk.adpack.config.AdUnit

/** Decides when a scene's load round may report its cached ads before all its loads end. */
interface LoadStrategy {
    /** A new load round starts. */
    fun reset()

    /** Whether the ad just cached from adUnit is enough while loadingAdUnits still load. */
    fun shouldRefill(adUnit: AdUnit, loadingAdUnits: List<AdUnit>): Boolean
}
