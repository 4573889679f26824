package com.bralerix.app.data.model.common

/** One section of a page: a category key and title, with its resources when the page lists them. */
data class PageSectionItem(
    val key: String? = null,
    val title: String? = null,
    val items: List<ResourceItem>? = null,
    // What the section lists, where a page mixes kinds (recommend page: 4 theme pack, 6 keyboard, 7 cool font)
    val type: Int = 0,
)
