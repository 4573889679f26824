package com.bralerix.app.data.model.common

/** A page of the content server: its sections in order (categories, or one category's items). */
data class PageDataSet(
    val sections: List<PageSectionItem>? = null,
)
