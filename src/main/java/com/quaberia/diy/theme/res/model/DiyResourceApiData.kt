package com.quaberia.diy.theme.res.model

/** A page of DIY resources (backgrounds, fonts, buttons, effects, sounds): sections and next offset. */
data class DiyResourceApiData(
    val sections: List<DiyResourceSection>? = null,
    val offset: Int = 0,
) {
    companion object {
        val EMPTY = DiyResourceApiData()
    }
}
