package com.bralerix.handwriting.model.svg

/** Glyphs traced from the standard rendering, shared by every font to fill undrawn characters. */
data class StandardSvg(val paths: List<CharacterSvg>) {

    fun isNotEmpty(): Boolean = paths.isNotEmpty()

    fun toStandardSvgList(): List<StandardSvgData> = paths.map { it.toStandardSvgData() }

    companion object {
        @JvmField
        val EMPTY = StandardSvg(emptyList())
    }
}
