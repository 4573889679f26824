package com.bralerix.app.sticker

/** The sticker design's remote config (key "sticker_font_background"): text colours and background pictures. */
data class StickerConfig(
    val fontColor: List<StickerColorItem>? = null,
    val stickerBackground: List<StickerColorItem>? = null,
)
