package com.bralerix.app.data.model.britenix

import com.bralerix.app.data.model.common.Lock

/** One britenix item (a group of texts) as the content server lists it. */
data class BritenixDataItem(
    val key: String? = null,
    val title: String? = null,
    val lock: Lock? = null,
    val britenixContent: List<BritenixContent>? = null,
)
