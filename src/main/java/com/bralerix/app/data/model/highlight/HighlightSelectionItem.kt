package com.bralerix.app.data.model.highlight

/** One section of a highlight page with its cover sets. */
data class HighlightSelectionItem(
    val key: String? = null,
    val title: String? = null,
    val items: List<HighlightItem>? = null,
)
