package com.bralerix.coolfont.model

/** The answer for one cool font asked for by key. */
data class CoolFontDetailData(
    val item: CoolFontApiItem? = null,
)
