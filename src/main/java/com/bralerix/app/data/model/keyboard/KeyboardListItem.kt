package com.bralerix.app.data.model.keyboard

import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.common.ResourceItem

/** A keyboard theme as the lists show it: its key, name and thumbnail. */
data class KeyboardListItem(
    val key: String,
    val name: String,
    val thumb: String?,
) : Item {
    companion object {
        fun from(item: ResourceItem): KeyboardListItem =
            KeyboardListItem(item.key ?: "", item.title ?: "", item.thumbUrl)
    }
}
