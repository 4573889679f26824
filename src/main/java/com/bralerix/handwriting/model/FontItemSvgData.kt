package com.bralerix.handwriting.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/** Row of Room table font_svg. */
@Entity(tableName = "font_svg")
data class FontItemSvgData(
    @PrimaryKey val fontKey: String,
    val jsonPath: String
)
