package com.bralerix.handwriting.model.path

/** Extra settings of a handwritten font: the sticker colour and background chosen for it. */
data class FontInfoExtra(
    var stickerFontColorKey: String? = null,
    var stickerFontBgKey: String? = null
)
