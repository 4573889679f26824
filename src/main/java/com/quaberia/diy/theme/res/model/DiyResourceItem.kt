package com.quaberia.diy.theme.res.model

import com.bralerix.app.data.model.common.Lock

/** One DIY resource as the content server lists it. */
data class DiyResourceItem(
    val key: String? = null,
    val title: String? = null,
    val thumbUrl: String? = null,
    val lock: Lock? = null,
    val diyContent: DiyItemContent? = null,
)
