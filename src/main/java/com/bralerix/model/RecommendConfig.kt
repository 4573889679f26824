package com.bralerix.model

/**
 * The "recommend_style" remote config of the recommend screen: header images (URLs), the header's
 * gradient colors and the color of the item placeholders ("#RRGGBB").
 */
data class RecommendConfig(
    val recommendBgColor: String? = null,
    val recommendTextColor: String? = null,
    val recommendMikaImage: String? = null,
    val recommendTitle: String? = null,
    val recommendTitleBgStart: String? = null,
    val recommendTitleBgEnd: String? = null,
    val recommendSlotColor: String? = null,
)
