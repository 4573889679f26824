package com.bralerix.handwriting.model.other

import androidx.room.Entity
import androidx.room.PrimaryKey

/** Row of Room table font_other_list. */
@Entity(tableName = "font_other_list")
data class FontOtherData(
    @PrimaryKey val key: String,
    val lockType: Int,
    val jsonInfo: String,
    val extra: String? = null
)
