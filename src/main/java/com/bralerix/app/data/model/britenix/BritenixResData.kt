package com.bralerix.app.data.model.britenix

/** The answer for one britenix item asked for by key. */
data class BritenixResData(
    val item: BritenixDataItem? = null,
)
