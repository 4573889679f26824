/*
 * Converts between a delimited string and a set of its pieces.
 */
package app.util2

internal fun String.splitToSet(delimiter: String): Set<String> {
    val list = this.split(delimiter)
    // split always returns at least one element, so an empty string gives a set holding one empty
    // string, and duplicate pieces collapse into one.
    return list.ifEmpty {
        setOf()
    }.toSet()
}

internal fun Set<String>.joinToString(delimiter: String): String {
    return if (this.isEmpty())
        ""
    else {
        val strBuilder = StringBuilder()
        // The delimiter goes only between elements, so {a, b} with "," gives "a,b", in the set's
        // iteration order.
        for ((i, element) in this.withIndex()) {
            strBuilder.append(element)
            if (i != this.size - 1) {
                strBuilder.append(delimiter)
            }
        }
        strBuilder.toString()
    }
}
