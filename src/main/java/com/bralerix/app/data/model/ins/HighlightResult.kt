package com.bralerix.app.data.model.ins

import com.bralerix.app.data.model.highlight.HighlightItem

/** The highlight list of the remote config (or the bundled one): {"data":{"sections":[...]}}. */
data class HighlightResult(
    val data: HighlightData? = null,
)

data class HighlightData(
    val sections: List<HighlightSection> = emptyList(),
)

data class HighlightSection(
    val items: List<HighlightItem>? = null,
)
