package com.bralerix.app.data.model.common

/** One resource (a keyboard theme) as the content server lists it. */
data class ResourceItem(
    val key: String? = null,
    val title: String? = null,
    val thumbUrl: String? = null,
    val lock: Lock? = null,
    val pkgName: String? = null,
    val zipUrl: String? = null,
)
