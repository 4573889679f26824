package com.bralerix.handwriting.model.svg

/** A traced glyph: the character, its SVG glyph name and the path data that replaces the glyph's "d". */
data class CharacterSvg(
    val keyCode: Int,
    val key: String,
    val glyphName: String,
    val tag: String,
    val svgPath: String
) {
    fun toStandardSvgData(): StandardSvgData = StandardSvgData(keyCode, key, glyphName, tag, svgPath)
}

fun StandardSvgData.toCharacterSvg(): CharacterSvg = CharacterSvg(keyCode, key, glyphName, tag, svgPath)
