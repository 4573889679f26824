package com.bralerix.handwriting.model

import com.bralerix.handwriting.model.path.DrawPath

/** One character cell of the create and complete screens. */
data class CharacterItem(
    val charText: String,
    var hasSelect: Boolean,
    var hasComplete: Boolean,
    var paths: List<DrawPath>
)
