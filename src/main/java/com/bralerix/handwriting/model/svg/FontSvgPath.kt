package com.bralerix.handwriting.model.svg

/** The traced glyphs of one handwritten font. */
data class FontSvgPath(val fontKey: String, val paths: List<CharacterSvg>)
