package fonts

/** The parts of a handwritten font, with the names the reports use. */
enum class FontTypeEnum(val value: Int, val typeName: String) {
    LOWERCASE(0, "lowercase_letter"),
    UPPERCASE(1, "uppercase_letter"),
    NUMBER(2, "number"),
    SPECIAL(3, "special_characters");

    companion object {
        @JvmStatic
        fun typeNameOf(value: Int): String = (values().firstOrNull { it.value == value } ?: LOWERCASE).typeName
    }
}
