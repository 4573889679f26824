package com.quaberia.diy.theme.res.model

/** The file of a DIY resource and its kind. */
data class DiyItemContent(
    val resourceURL: String? = null,
    val type: Int = 0,
) {
    fun isUrlNullOrEmpty(): Boolean = resourceURL.isNullOrEmpty()
}
