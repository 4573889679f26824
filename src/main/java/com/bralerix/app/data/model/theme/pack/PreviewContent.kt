package com.bralerix.app.data.model.theme.pack

/** The full-size preview image of a theme pack (its list thumbnail is thumbUrl). */
data class PreviewContent(
    val imageUrl: String? = null,
)
