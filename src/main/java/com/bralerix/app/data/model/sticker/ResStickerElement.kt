package com.bralerix.app.data.model.sticker

/** One sticker image inside a sticker group; isDownloaded tells whether its image is ready to place. */
data class ResStickerElement(
    val url: String? = null,
    val isDownloaded: Boolean = false,
)
