package listitem

/** The text being typed into the active story text layer. */
data class FontInputState(val text: String) {
    companion object {
        fun fromString(text: String) = FontInputState(text)
    }
}
