package adstore

import ads.AdListener2
import ads.AdUnitListener
import ads.core.Ad
import ads.core.Ad2
import ads.core.NativeAd2
import ads.source.AdSource
import ads.source.AdSourceRegistry
import adstate.AdConfigState
import android.app.Activity
import android.view.ViewGroup
import com.kk.adpack.config.AdConfig
import com.kk.adpack.config.AdUnit
import logging.AppLogger
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The ad configuration in use and the ads loaded for its placements. A placement loads its units
 * in the configured order, moving to the next unit when one fails, and keeps the loaded ads until
 * they are shown. Main thread only.
 */
object AdConfigStore {
    private var config: AdConfig = AdConfig.createDefault()
    private var state = AdConfigState(false)
    private val slots = HashMap<String, Slot>()

    private class Slot(val oid: String) {
        val ads = ArrayList<Ad>()
        var loading = false
        val listeners = CopyOnWriteArrayList<AdListener2>()
    }

    private fun slot(oid: String) = slots.getOrPut(oid) { Slot(oid) }

    fun setState(state: AdConfigState) {
        this.state = state
    }

    fun setSources(sources: List<AdSource>) {
        AdSourceRegistry.setSources(sources)
    }

    fun getVersion(): Int = config.version

    /** Ads already loaded stay cached under their oid. */
    fun save(adConfig: AdConfig) {
        config = adConfig
        AppLogger.info { "ad config saved, version ${adConfig.version}, logging ${state.loggingEnabled}" }
    }

    fun update(adConfig: AdConfig) = save(adConfig)

    fun addListener(oid: String, listener: AdListener2) {
        val listeners = slot(oid).listeners
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    fun removeListener(oid: String, listener: AdListener2) {
        slot(oid).listeners.remove(listener)
    }

    fun isReady(oid: String): Boolean = slot(oid).ads.isNotEmpty()

    /**
     * Starts loading the placement. With an ad already cached the listeners are told it is
     * loaded at once; while a load runs nothing new starts. Returns false for an unknown oid.
     */
    fun load(activity: Activity, oid: String): Boolean {
        val slot = slot(oid)
        val units = config.findPosition(oid)?.adUnits.orEmpty()
        if (units.isEmpty()) {
            AppLogger.warn { "no config for $oid" }
            slot.listeners.forEach { it.onLoadFailed(oid, "no config for $oid") }
            return false
        }
        if (slot.ads.isNotEmpty()) {
            slot.listeners.forEach { it.onLoaded(oid) }
            return true
        }
        if (!slot.loading) {
            slot.loading = true
            loadUnit(activity, slot, units, 0)
        }
        return true
    }

    private fun loadUnit(activity: Activity, slot: Slot, units: List<AdUnit>, index: Int) {
        val listener = object : AdUnitListener {
            override fun onAdCached(ad: Ad) {
                slot.loading = false
                slot.ads.add(ad)
                slot.listeners.forEach { it.onLoaded(slot.oid) }
            }

            override fun onLoadFailed(oid: String, adUnit: AdUnit, errorMsg: String) {
                if (index + 1 < units.size) {
                    loadUnit(activity, slot, units, index + 1)
                } else {
                    slot.loading = false
                    slot.listeners.forEach { it.onLoadFailed(slot.oid, errorMsg) }
                }
            }
        }
        AdSourceRegistry.createAdView(slot.oid, units[index], listener).load(activity)
    }

    private fun showListener(slot: Slot) = object : AdUnitListener {
        override fun onAdClicked(oid: String, adUnit: AdUnit) {
            slot.listeners.forEach { it.onShown(slot.oid) }
        }

        override fun onAdOpened(oid: String, adUnit: AdUnit) {
            slot.listeners.forEach { it.onRewarded(slot.oid) }
        }

        override fun onAdClosed(oid: String, adUnit: AdUnit) {
            slot.listeners.forEach { it.onClosed(slot.oid) }
        }

        override fun onAdFailed(oid: String, adUnit: AdUnit, errorMsg: String) {
            slot.listeners.forEach { it.onShowFailed(slot.oid, errorMsg) }
        }
    }

    private fun failShow(slot: Slot, errorMsg: String): Boolean {
        slot.listeners.forEach { it.onShowFailed(slot.oid, errorMsg) }
        return false
    }

    /** Shows the placement's full-screen ad; false (and onShowFailed) when none is cached. */
    fun show(activity: Activity, oid: String): Boolean {
        val slot = slot(oid)
        val ad = slot.ads.firstOrNull { it is Ad2 } as Ad2? ?: return failShow(slot, "no cache")
        slot.ads.remove(ad)
        val shower = AdSourceRegistry.loadAd(oid, ad.adUnit, showListener(slot))
            ?: return failShow(slot, "AdShower not available")
        return shower.canShowAd(activity, ad)
    }

    /** Takes the placement's cached native ad out of the cache, for the caller to bind; null when none. */
    fun takeNativeAd(oid: String): NativeAd2? {
        val ads = slot(oid).ads
        return (ads.firstOrNull { it is NativeAd2 } as NativeAd2?)?.also { ads.remove(it) }
    }

    /** Shows the placement's native or banner ad in viewGroup; null when none is cached. */
    fun showInView(viewGroup: ViewGroup, oid: String): NativeAd2? {
        val slot = slot(oid)
        val ad = slot.ads.firstOrNull { it is NativeAd2 } as NativeAd2? ?: return null
        slot.ads.remove(ad)
        val shower = AdSourceRegistry.loadAd(oid, ad.adUnit, showListener(slot)) ?: return null
        return shower.bindView(viewGroup, ad)
    }
}
