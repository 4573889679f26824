package com.bralerix.app.data.model.sticker

/** A page of sticker groups. */
data class ResStickerData(
    val resources: List<ResStickerItem>? = null,
)
