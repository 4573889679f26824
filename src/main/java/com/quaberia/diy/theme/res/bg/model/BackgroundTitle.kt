package com.quaberia.diy.theme.res.bg.model

import com.bralerix.app.data.model.common.Item

/** A section header of the background list: the text shown and the section's key. */
data class BackgroundTitle(val text: String, val key: String) : Item
