package com.bralerix.handwriting.model.path

/** The strokes drawn for one character; key is the character itself. */
data class CharInfo(val key: String, val paths: List<PathInfo>) {

    fun isNotEmpty(): Boolean = paths.isNotEmpty()

    fun toDrawPaths(): List<DrawPath> = paths.map { it.toDrawPath() }

    companion object {
        @JvmField
        val EMPTY = CharInfo("", emptyList())
    }
}
