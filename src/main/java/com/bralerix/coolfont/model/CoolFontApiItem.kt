package com.bralerix.coolfont.model

import com.bralerix.app.data.model.common.Lock

/**
 * One cool font as the content server lists it. upperLetters and lowerLetters hold the styled
 * replacement of A..Z and a..z (26 each); a font may have only one of them.
 */
data class CoolFontApiItem(
    val key: String? = null,
    val title: String? = null,
    val lock: Lock? = null,
    val upperLetters: List<String>? = null,
    val lowerLetters: List<String>? = null,
)
