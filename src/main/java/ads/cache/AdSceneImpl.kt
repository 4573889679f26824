/*
 * Keeps cached ads for one oid and fills the cache by loading ad units level by level. The unit of
 * each started loader is recorded in loadingAdUnits, and the shared listener removes it when that
 * load ends. Once none remain, the scene moves to the next level while fewer than fillCount ads
 * are cached, or else resets level to 0. Closing or clicking an ad triggers a refill of the whole
 * scene or of that one unit.
 */
package ads.cache

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import com.kk.adpack.config.AdUnit
import logging.AppLogger
import ads.core.Ad
import ads.model.AdCache
import ads.core.NativeAd2
import loader.AdLoader2
import ads.strategy.LoadStrategy
import ads.strategy.PriorityLoadStrategy
import ads.AdUnitListener
import ads.source.AdSourceRegistry

internal class AdSceneImpl(
    oid: String,
    // One list of ad units per load level.
    private val adUnitsList: List<List<AdUnit>>,
    private val refill: Boolean,
    private val fillCount: Int,
    private val loadStrategy: LoadStrategy,
    private val fullscreen: Boolean,
    // Loaders after the first one in a level are posted to the main thread.
    private val scatter: Boolean
) : BaseAdCache(oid) {

    private val adCache = AdCache()
    /**
     * Index into adUnitsList for the level being loaded.
     */
    private var level = 0
    /**
     * One entry per started loader, so a repeated unit appears several times and each finished
     * load removes one copy.
     */
    private val loadingAdUnits = ArrayList<AdUnit>()
    /**
     * Set by onLoadFailed and onClosed, and cleared when a level-0 round starts; while it is set,
     * the listener and the timeout notify nothing.
     */
    private var loadEnded = false
    private val handler = Handler(Looper.getMainLooper())

    init {
        if (loadStrategy is PriorityLoadStrategy) {
            // When the priority timeout fires during an open round that already has a cached ad,
            // notifyClosed runs without waiting for the other loads.
            loadStrategy.setTimeoutListener {
                AppLogger.debug { "$oid priority first timeout" }
                if (!loadEnded && hasCache()) {
                    notifyClosed()
                }
            }
        }

        AppLogger.debug { "oid: $oid, refill: $refill , fillCount: $fillCount , isFullscreenFormat: ${isFullscreen()} , scatterLoading: $scatter" }
    }

    override fun isFullscreen(): Boolean {
        return fullscreen
    }

    override fun getAd(): Ad? {
        return adCache.getAd()
    }

    override fun getAds(): List<Ad> {
        return adCache.getAds()
    }

    override fun putAds(ads: List<Ad>) {
        super.putAds(ads)
        adCache.putAds(ads)
    }

    override fun showAd(activity: Activity): AdUnit? {
        val ad = requireFullscreenAd() ?: return null
        val showController = createAdShower(oid, ad.adUnit, listener)
            ?: return null
        setActivity(activity)
        showController.canShowAd(activity, ad)
        return ad.adUnit
    }

    private fun filterAdUnits(adUnits: List<AdUnit>): List<AdUnit> {
        val targetUnits = mutableListOf<AdUnit>()
        // adUnits must not be empty, since index 0 decides which priority counts as first.
        val firstPriority = adUnits[0].priority
        val (firstPriorityUnits, others) = adUnits.partition { it.priority == firstPriority }
        // Units of the first priority are repeated up to the missing fill count,
        // the other units are added once unless their value is already cached.
        firstPriorityUnits.forEach { unit ->
            val missing = fillCount - adCache.countOf(firstPriority)
            if (missing > 0) {
                repeat(missing) { targetUnits.add(unit) }
            }
        }

        others.forEach { unit ->
            if (!adCache.hasValue(unit.value)) {
                targetUnits.add(unit)
            }
        }
        return targetUnits
    }

    private fun createLoaders(withLog: Boolean): List<AdLoader2>? {
        // Only one round runs at a time, so nothing starts while any unit is loading.
        if (isLoadingFrom()) {
            if (withLog) AppLogger.verbose { "$oid is loading, load skipped" }
            return null
        }

        val adUnitsInLevel = adUnitsList.getOrNull(level)
        if (adUnitsInLevel.isNullOrEmpty()) {
            if (withLog) AppLogger.error { "$oid level $level id configs is empty, SHOULD NOT BE HERE!" }
            return null
        }
        val adUnits = filterAdUnits(adUnitsInLevel)
        if (adUnits.isEmpty()) {
            if (withLog) AppLogger.verbose { "$oid cache filled, load skipped" }
            return null
        }
        // Create loaders.
        AppLogger.debug { "AdSceneImpl create AdLoader oid: $oid " }
        val loaders = adUnits.map {
            AdSourceRegistry.createAdView(oid, it, listener)
        }
        return loaders
    }

    private fun refillWithUnit(activity: Activity, adUnit: AdUnit): Boolean {
        // A single unit is always first priority, so it is repeated fillCount minus its cached
        // count; once that count reaches fillCount nothing loads, yet true is still returned.
        val units = filterAdUnits(listOf(adUnit))
        val loaders = units.map { AdSourceRegistry.createAdView(oid, it, listener) }
        AppLogger.info { "$oid --- refill $adUnit ---" }
        loadingAdUnits.addAll(loaders.map { it.adUnit })
        loaders.forEach {
            it.load(activity)
        }

        return true
    }

    private fun startLoaders(activity: Activity, loaders: List<AdLoader2>) {
        // Only a level-0 start stores the activity, clears loadEnded, resets the strategy and
        // calls notifyShown; deeper levels continue the same round.
        if (level == 0) {
            setActivity(activity)
            loadEnded = false
            loadStrategy.reset()
            notifyShown()
        }
        AppLogger.info { "$oid --- start loading level $level, scatter: $scatter ---" }
        loadingAdUnits.addAll(loaders.map { it.adUnit })
        loaders.forEachIndexed { index, it ->
            if (index != 0 && scatter) {
                handler.post { it.load(activity) }
            } else {
                it.load(activity)
            }
        }
    }

    private fun tryRefill(activity: Activity): Boolean {
        val loaders = createLoaders(false)
        if (loaders.isNullOrEmpty()) return false

        AppLogger.info { "$oid --- refill scene ---" }
        startLoaders(activity, loaders)
        return true
    }

    override fun loadAd(activity: Activity): Boolean {
        // False covers three cases: a load is already running, the level has no units, or the
        // cache is full.
        val loaders = createLoaders(true) ?: return false

        startLoaders(activity, loaders)
        return true
    }

    override fun hasCache(source: String?): Boolean {
        return if (source == null) {
            adCache.hasAny()
        } else {
            adCache.hasSource(source)
        }
    }

    override fun createAdView(viewGroup: ViewGroup): NativeAd2? {
        val ad = requireEmbeddedAd() ?: return null
        val showController = createAdShower(oid, ad.adUnit, listener)
            ?: return null
        return showController.bindView(viewGroup, ad)
    }

    private fun refillWith(adUnit: AdUnit) {
        val activity = getActivity() ?: return
        // The scene-wide refill goes first; only when it starts nothing, for example because a
        // load is still running, does the unit's own refill flag reload that unit.
        if (refill &&
            tryRefill(activity)
        ) {
            return
        }
        if (adUnit.refill) {
            refillWithUnit(activity, adUnit)
        }
    }

    override fun clear() {
        super.clear()
        adCache.clear()
    }

    override fun isLoadingFrom(source: String?): Boolean {
        AppLogger.debug { "oid: $oid , source: $source , loadingAdUnits: $loadingAdUnits" }
        return if (source == null) {
            loadingAdUnits.isNotEmpty()
        } else {
            loadingAdUnits.any { it.source == source }
        }
    }

    override fun onLoadFailed() {
        loadEnded = true
    }

    override fun onClosed() {
        loadEnded = true
    }

    private val listener = object : AdUnitListener {
        private fun removeLoadingUnit(adUnit: AdUnit) {
            loadingAdUnits.remove(adUnit)

            // Example: with three levels and fillCount 2, one cached ad when level 0 ends gives
            // level 1 and a new loadAd; when level 2 ends, level returns to 0.
            if (!isLoadingFrom()) {
                // Move on to the next level while the cache is not full.
                val activity = getActivity()
                if (activity != null && adCache.size() < fillCount && level < adUnitsList.size - 1) {
                    level++
                    loadAd(activity)
                } else {
                    level = 0
                    AppLogger.info { "$oid --- all loads completed, current cache size ${adCache.size()} ---" }
                }
            }
        }

        override fun onAdCached(ad: Ad) {
            super.onAdCached(ad)
            adCache.add(ad)

            // Removal comes first, so a next-level load started here already counts as loading in
            // the check below.
            removeLoadingUnit(ad.adUnit)
            // notifyClosed runs when nothing is left loading or when the strategy allows it
            // despite pending units.
            if (!loadEnded && (!isLoadingFrom() || loadStrategy.shouldRefill(ad.adUnit, loadingAdUnits))) {
                notifyClosed()
            }
        }

        override fun onAdClosed(oid: String, adUnit: AdUnit) {
            super.onAdClosed(oid, adUnit)
            notifyLoaded()
            // Without a stored activity no refill happens.
            refillWith(adUnit)
        }

        override fun onAdClicked(oid: String, adUnit: AdUnit) {
            super.onAdClicked(oid, adUnit)
            notifyImpression()
            refillWith(adUnit)
        }

        override fun onClicked(oid: String, adUnit: AdUnit) {
            super.onClicked(oid, adUnit)
            notifyClicked()
        }

        override fun onLoadFailed(oid: String, adUnit: AdUnit, errorMsg: String) {
            super.onLoadFailed(oid, adUnit, errorMsg)
            removeLoadingUnit(adUnit)

            // Notify once no load of this scene is running any more.
            if (!loadEnded && !isLoadingFrom()) {
                // Only the last running load decides: with any cached ad the round is reported
                // through notifyClosed, otherwise the message of this failure is passed on.
                if (hasCache()) {
                    notifyClosed()
                } else {
                    notifyLoadFailed(errorMsg)
                }
            }
        }

        override fun onAdFailed(oid: String, adUnit: AdUnit, errorMsg: String) {
            super.onAdFailed(oid, adUnit, errorMsg)
            // Show failures are passed on without touching the loading state.
            notifyShowFailed(errorMsg)
        }
    }
}
