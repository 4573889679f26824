package com.bralerix.app.data.model.britenix

/** A page of britenix (text art, quotes, bios): its sections and the offset of the next page. */
data class BritenixSectionData(
    val sections: List<BritenixSectionItem>? = null,
    val offset: Int = 0,
)
