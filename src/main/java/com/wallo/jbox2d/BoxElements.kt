package com.wallo.jbox2d

/** A gravity scene: a background and the bodies that fall in it. */
data class BoxElements(
    val bgColor: String? = null,
    val bgUrl: String = "",
    val elements: List<Element> = emptyList(),
)

/** One body of a gravity scene: its image, density and shape (1: round, drawn through a circle mask; else a box). */
data class Element(
    val url: String,
    val density: Float = 1f,
    val shape: Int = 0,
)
