package com.kk.adpack.config

/**
 * The ad configuration: placements, and oids that share (adShares: oid to oid) or chain
 * (adChains: oid to oids) the ads of others. A higher version replaces a lower one.
 */
data class AdConfig(
    val version: Int,
    val adPositions: List<AdPosition>?,
    val adShares: Map<String, String>?,
    val adChains: Map<String, List<String>>?,
) {
    fun findPosition(oid: String): AdPosition? = adPositions?.find { it.oid == oid }

    companion object {
        /** Version 0 and no placements: every ad request fails until a config is saved. */
        @JvmStatic
        fun createDefault() = AdConfig(0, emptyList(), null, null)
    }
}
