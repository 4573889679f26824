package com.bralerix.handwriting.model.other

/** Extra settings of an "other" font: the sticker colour and background chosen for it. */
data class FontOtherExtra(
    var stickerFontColorKey: String? = null,
    var stickerFontBgKey: String? = null
)
