package com.bralerix.app.data.model.sticker

/** One sticker group as the content server lists it. */
data class ResStickerItem(
    val key: String? = null,
    val title: String? = null,
    val thumbUrl: String? = null,
)
