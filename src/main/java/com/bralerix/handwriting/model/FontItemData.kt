package com.bralerix.handwriting.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/** Row of Room table font_list. */
@Entity(tableName = "font_list")
data class FontItemData(
    @PrimaryKey val key: String,
    val name: String,
    val time: Long,
    val jsonInfo: String,
    val lock: Int = 0,
    val extra: String? = null
)
