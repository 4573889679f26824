package com.bralerix.coolfont.model

/** One section of a cool-font page with its fonts. */
data class CoolFontSection(
    val key: String? = null,
    val title: String? = null,
    val items: List<CoolFontApiItem>? = null,
)
