package com.bralerix.coolfont.model

import com.bralerix.app.data.model.common.Lock

/** One cool font as the content server lists it. */
data class CoolFontApiItem(
    val key: String? = null,
    val title: String? = null,
    val lock: Lock? = null,
)
