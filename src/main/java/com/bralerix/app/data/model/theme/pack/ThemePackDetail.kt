package com.bralerix.app.data.model.theme.pack

/** The answer for one theme pack asked for by key. */
data class ThemePackDetail(
    val item: ThemePackItem? = null,
)
