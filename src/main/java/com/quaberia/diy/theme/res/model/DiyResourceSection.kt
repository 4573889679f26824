package com.quaberia.diy.theme.res.model

/** One section of a DIY page with its resources. */
data class DiyResourceSection(
    val key: String? = null,
    val title: String? = null,
    val items: List<DiyResourceItem>? = null,
)
