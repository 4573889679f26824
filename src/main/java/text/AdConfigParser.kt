package text

/** Text measures used when sizing key labels. */
object AdConfigParser {

    /** The number of characters as the user sees them (code points), so an emoji counts as one. */
    fun getCharCount(text: String): Int = text.codePointCount(0, text.length)
}
