package com.bralerix.app.data.model.highlight

/** A page of highlight covers: its sections and the offset of the next page. */
data class HighlightDataSet(
    val sections: List<HighlightSelectionItem>? = null,
    val offset: Int = 0,
) {
    companion object {
        val EMPTY = HighlightDataSet()
    }
}
