package com.bralerix.app.data.model.theme.pack

import com.bralerix.app.data.model.common.PageSectionItem

/** One section of a theme-pack page with its packs. */
data class ThemePackSection(
    val key: String? = null,
    val title: String? = null,
    val items: List<ThemePackItem>? = null,
)

/** The section's key and title, without its packs, for the packs to carry. */
fun ThemePackSection.toSectionItem(): PageSectionItem = PageSectionItem(key, title)

/** The packs of all sections, in order. */
fun List<ThemePackSection>.toItems(): List<ThemePackItem> = flatMap { it.items ?: emptyList() }
