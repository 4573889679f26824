package com.bralerix.app.data.model.theme.pack

import com.bralerix.app.data.model.icon.Icon

/** The icons of a theme pack. */
data class IconContent(
    val iconConfigs: List<Icon>? = null,
)
