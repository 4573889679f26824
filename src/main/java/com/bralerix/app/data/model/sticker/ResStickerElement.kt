package com.bralerix.app.data.model.sticker

/** One sticker image inside a sticker group; isDownloaded is set once its image has loaded. */
data class ResStickerElement(
    val url: String? = null,
) {
    @Transient
    var isDownloaded: Boolean = false
}
