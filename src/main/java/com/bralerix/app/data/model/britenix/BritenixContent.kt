package com.bralerix.app.data.model.britenix

/** One text of a britenix item. */
data class BritenixContent(
    val key: String? = null,
    val content: String? = null,
)
