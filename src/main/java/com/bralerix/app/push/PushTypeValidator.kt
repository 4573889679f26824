package com.bralerix.app.push

/** The push types AppPushHandle opens a dialog for: 1 keyboard theme, 2 theme pack, 3 font. */
object PushTypeValidator {

    fun isValid(type: Int): Boolean = type in 1..3
}
