package com.kk.parallax3d.model

/** A parallax scene: a background colour and image layers, front to back. */
data class Parallax(
    val bgColor: String? = null,
    val elements: List<Element> = emptyList(),
)

/** One layer of a parallax scene: its image and how far it moves with the tilt. */
data class Element(
    val url: String,
    val tx: Float = 0f,
    val ty: Float = 0f,
)
