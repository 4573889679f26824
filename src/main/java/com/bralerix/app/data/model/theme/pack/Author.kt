package com.bralerix.app.data.model.theme.pack

/** The designer of a theme pack, as the preview names it. */
data class Author(
    val name: String? = null,
)
