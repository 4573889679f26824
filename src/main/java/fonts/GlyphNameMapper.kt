package fonts

/** Maps a character to the glyph-name it has in the SVG font template (assets/model.svg). */
object GlyphNameMapper {
    private val names = mapOf(
        "0" to "zero", "1" to "one", "2" to "two", "3" to "three", "4" to "four",
        "5" to "five", "6" to "six", "7" to "seven", "8" to "eight", "9" to "nine",
        "." to "period", "," to "comma", "?" to "question", "!" to "exclam",
        "'" to "quotesingle", "@" to "at", "#" to "numbersign", "&" to "ampersand",
        "(" to "parenleft", ")" to "parenright", "-" to "hyphen", ":" to "colon"
    )

    /** Letters keep their own name ("a", "B"). */
    fun toGlyphName(char: String): String = names[char] ?: char
}
