package com.kk.adpack.config

/**
 * One ad unit of a placement: the network it comes from ("AdMob", "Max"), its format (0 app-open,
 * 1 interstitial, 2 rewarded, 3 rewarded-interstitial, 4 native, 6 banner) and the network's unit id.
 */
data class AdUnit(
    val source: String,
    val format: Int,
    val value: String,
)
