package com.bralerix.handwriting.model.svg

import androidx.room.Entity
import androidx.room.PrimaryKey

/** Row of Room table standard_svg. */
@Entity(tableName = "standard_svg")
data class StandardSvgData(
    @PrimaryKey val keyCode: Int,
    val key: String,
    val glyphName: String,
    val tag: String,
    val svgPath: String
)
