package com.kk.adpack.config

/**
 * One ad unit of a placement: the network it comes from ("AdMob", "Max"), its format (0 app-open,
 * 1 interstitial, 2 rewarded, 3 rewarded-interstitial, 4 native, 6 banner) and the network's unit id.
 * Within a scene's load level a higher priority is preferred; refill loads the unit again once one
 * of its ads was shown (ads.cache.AdSceneImpl).
 */
data class AdUnit(
    val source: String,
    val format: Int,
    val value: String,
    val priority: Int = 0,
    val refill: Boolean = false,
)
