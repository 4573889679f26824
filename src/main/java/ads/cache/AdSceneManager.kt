package ads.cache

import android.app.Activity
import android.view.ViewGroup
import com.kk.adpack.config.AdConfig
import com.kk.adpack.config.AdUnit
import ads.util.AdConfigMapper
import logging.AppLogger
import ads.core.Ad
import ads.core.NativeAd2
import ads.AdListener2
import ads.ListenerRegistry
import app.ad.AdViewLoader

/**
 * Looks up ad scenes by oid and forwards calls to them.
 */
object AdSceneManager {
    /**
     * Lookups are linear and take the first scene with a matching oid.
     */
    private val scenes = ArrayList<AdScene>()

    private fun findScene(oid: String): AdScene? {
        val scene = scenes.find { it.oid == oid }
        if (scene == null) {
            AppLogger.warn { "no config for $oid" }
        }
        return scene
    }

    private fun snapshotAds(): Map<String, List<Ad>> {
        val adsMap = hashMapOf<String, List<Ad>>()
        scenes.forEach { scene ->
            val oid = scene.oid
            val ads = scene.getAds()
            // Scenes with an empty oid or no ads are left out of the snapshot.
            if (oid.isNotEmpty() && ads.isNotEmpty()) {
                adsMap[oid] = ads
                AppLogger.debug { "getAdScenesCache: oid: $oid , adCache size: ${ads.size}" }
            }
        }
        return adsMap
    }

    private fun restoreAds(adsMap: Map<String, List<Ad>>) {
        scenes.forEach { scene ->
            val ads = adsMap[scene.oid]
            // Ads are matched to the new scenes by oid; ads whose oid has no scene are dropped.
            if (!ads.isNullOrEmpty()) {
                scene.putAds(ads)
            }
        }
    }

    /**
     * @return empty if the scene is not found or has no ads.
     */
    fun getAds(oid: String): List<Ad> {
        return findScene(oid)?.getAds() ?: emptyList()
    }

    /**
     * @param source If null is passed, cache from any source is judged.
     */
    fun hasCache(oid: String, source: String?): Boolean {
        return findScene(oid)?.hasCache(source) ?: false
    }

    /**
     * @param source If null is passed, loading from any source is judged.
     */
    fun isLoadingFrom(oid: String, source: String?): Boolean {
        return findScene(oid)?.isLoadingFrom(source) ?: false
    }

    /**
     * @return false if the scene is not found or no load was started.
     */
    fun show(
        activity: Activity,
        oid: String,
        listener: AdListener2? = null
    ): Boolean {
        val scene = findScene(oid) ?: return false
        // Registered before loadAd so callbacks from this load reach the listener.
        listener?.let {
            ListenerRegistry.register(scene, it)
        }
        return scene.loadAd(activity)
    }

    /**
     * @return null if the scene is not found or has no ad.
     */
    fun getAd(oid: String): Ad? {
        return findScene(oid)?.getAd()
    }

    /**
     * @return the unit of the shown ad, or null if the scene is not found or has nothing to show.
     */
    fun getAdUnit(activity: Activity, oid: String, listener: AdListener2?): AdUnit? {
        val scene = findScene(oid) ?: return null
        listener?.let {
            ListenerRegistry.register(scene, it)
        }
        return scene.showAd(activity)
    }

    /**
     * @return null if the scene is not found or has no cache.
     * @param activity if not null, a load into [viewGroup] is started when there is no cache.
     */
    fun createAdView(viewGroup: ViewGroup, oid: String, listener: AdListener2? = null,
                     activity: Activity? = null): NativeAd2? {
        val scene = findScene(oid) ?: return null
        listener?.let {
            ListenerRegistry.register(scene, it)
        }
        // With no cached ad and an activity given, a view load is started, but null is still
        // returned at once.
        return scene.createAdView(viewGroup) ?: kotlin.run {
            activity?.let {
                AdViewLoader(oid, it, viewGroup, listener).load()
            }
            null
        }
    }

    /**
     * @return null if the scene is not found, has no cache, or its ad is not a [NativeAd2].
     */
    fun getViewAd(oid: String): NativeAd2? {
        val ad = getAd(oid) ?: return null
        if (ad is NativeAd2) {
            return ad
        } else {
            AppLogger.warn { "ads from $oid should be shown with show()" }
            return null
        }
    }

    fun addListener(oid: String, listener: AdListener2) {
        val scene = findScene(oid) ?: return
        scene.addListener(listener)
    }

    fun removeListener(oid: String, listener: AdListener2) {
        val scene = findScene(oid) ?: return
        scene.removeListener(listener)
    }

    /**
     * Replaces the scenes with the ones built from [adConfig] and moves the cached ads over.
     *  This method is not thread-safe.
     */
    fun updateConfig(adConfig: AdConfig) {
        // The snapshot is taken before the scenes are replaced so cached ads carry over.
        val adsMap = snapshotAds()
        val scenes = AdConfigMapper.toScenes(adConfig)
        // No scenes built from the config, keep using the previous ones.
        if (scenes.isNotEmpty()) {
            this.scenes.clear()
            this.scenes.addAll(scenes)
        }

        AppLogger.debug { "AdScenes: oid ad size: ${adsMap.size}" }
        if (adsMap.isEmpty()) return
        restoreAds(adsMap)
    }

    /**
     * This method is not thread-safe.
     */
    fun resetConfig(config: AdConfig?) {
        // Unlike updateConfig, cached ads are discarded; a null config leaves no scenes.
        scenes.forEach { it.clear() }
        scenes.clear()
        if (config != null) {
            scenes.addAll(AdConfigMapper.toScenes(config))
        }
    }

    fun clearScene(oid: String) {
        val scene = findScene(oid) ?: return
        // Only listeners are removed; the scene and its cache remain.
        scene.clearListeners()
    }
}
