package com.kk.adpack.config

/**
 * A placement (oid) with its ad units, tried in order, and the restrict rules of RestrictGate.
 */
data class AdPosition(
    val oid: String,
    val adUnits: List<AdUnit>?,
    val offset: Int,
    val prob: Int,
    val limit: Int,
)
