package com.kk.adpack.max.model

import com.applovin.mediation.MaxAd

/** One paid MAX impression, in the form the revenue reporters take. */
data class MaxAdResult(
    val adUnitId: String,
    val revenue: Double,
    val networkName: String?,
    val formatLabel: String?,
) {
    companion object {
        fun parse(ad: MaxAd) = MaxAdResult(ad.adUnitId, ad.revenue, ad.networkName, ad.format?.label)
    }
}
