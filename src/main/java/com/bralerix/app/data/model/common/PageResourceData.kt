package com.bralerix.app.data.model.common

/** The answer for one resource asked for by key. */
data class PageResourceData(
    val item: ResourceItem? = null,
)
