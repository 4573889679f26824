package com.bralerix.coolfont.model

/** A page of cool fonts: its sections and the offset of the next page. */
data class CoolFontData(
    val sections: List<CoolFontSection>? = null,
    val offset: Int = 0,
)
