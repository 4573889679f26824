package com.bralerix.app.data.model.theme.pack

/** A page of theme packs: its sections and the offset of the next page. */
data class ThemePackData(
    val sections: List<ThemePackSection>? = null,
    val offset: Int = 0,
) {
    companion object {
        val EMPTY = ThemePackData()
    }
}
