package com.bralerix.app.sticker

/** A sticker text colour (color, "#rrggbb") or background picture (resourceURL), known by key. */
data class StickerColorItem(
    val key: String? = null,
    val color: String? = null,
    val resourceURL: String? = null,
)
