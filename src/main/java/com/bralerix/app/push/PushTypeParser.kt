package com.bralerix.app.push

/**
 * Reads the push_type extra, a decimal string sent with the push ("1" keyboard theme, "2" theme
 * pack, "3" font). A missing or non-numeric value gives 0, which PushTypeValidator refuses.
 */
object PushTypeParser {

    fun parse(value: String?): Int = value?.trim()?.toIntOrNull() ?: 0
}
