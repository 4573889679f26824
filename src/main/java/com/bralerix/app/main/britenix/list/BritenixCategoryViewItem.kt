package com.bralerix.app.main.britenix.list

import com.bralerix.app.data.model.britenix.BritenixSectionItem

/** A category row of the kaomoji page with its items; pages of one category are merged into it. */
data class BritenixCategoryViewItem(
    val key: String?,
    val title: String?,
    val britenixType: Int,
    val list: MutableList<BritenixViewItem>,
) : AdRegistry {
    companion object {
        fun from(section: BritenixSectionItem, type: Int) = BritenixCategoryViewItem(
            section.key,
            section.title,
            type,
            section.items.orEmpty().map { BritenixViewItem.from(it, type, section.key) }.toMutableList(),
        )
    }
}
