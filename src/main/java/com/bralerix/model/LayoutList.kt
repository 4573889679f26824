package com.bralerix.model

import com.bralerix.app.data.model.common.PageSectionItem
import com.bralerix.model.app.Item
import com.bralerix.model.app.LayoutItem

/**
 * The sections of a page as layout items, in page order; jsonSource names where the answer came
 * from ("local_storage" for a stored copy).
 */
class LayoutList(@JvmField val layoutList: List<LayoutItem> = emptyList()) {
    @JvmField
    var jsonSource: String? = null
}

/** Each section becomes a layout item titled like it, whose one entry is the section's type and key. */
fun List<PageSectionItem>.toLayoutList(): LayoutList =
    LayoutList(map { LayoutItem(it.title ?: "", listOf(Item(it.type, it.key ?: ""))) })
