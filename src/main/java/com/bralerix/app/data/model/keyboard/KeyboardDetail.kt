package com.bralerix.app.data.model.keyboard

import com.bralerix.app.data.model.common.Lock
import com.bralerix.app.data.model.common.ResourceItem

/** One keyboard theme's detail: what the detail screen shows and what downloading it needs. */
data class KeyboardDetail(
    val key: String,
    val name: String,
    val previewImg: String?,
    val pkgName: String?,
    val zipUrl: String?,
    val lock: Lock?,
) {
    companion object {
        fun from(item: ResourceItem): KeyboardDetail =
            KeyboardDetail(item.key ?: "", item.title ?: "", item.thumbUrl, item.pkgName, item.zipUrl, item.lock)
    }
}
