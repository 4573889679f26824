package com.bralerix.app.sticker

import com.bralerix.app.data.model.common.Lock

/** A sticker text colour (color, "#rrggbb") or background picture (resourceURL), known by key; title names it in reports. */
data class StickerColorItem(
    val key: String? = null,
    val title: String? = null,
    val color: String? = null,
    val resourceURL: String? = null,
    val lock: Lock? = null,
) {
    /** Set when the sticker design config is fetched: free, unlocked before, or subscribed. */
    var unlocked: Boolean = false
}
