package com.bralerix.app.data.model.britenix

/** One britenix category with its items. */
data class BritenixSectionItem(
    val key: String? = null,
    val title: String? = null,
    val items: List<BritenixDataItem>? = null,
)
