package com.bralerix.app.data.model.britenix

import androidx.room.Entity
import androidx.room.PrimaryKey

/** Row of Room table britenix_kb_group. */
@Entity(tableName = "britenix_kb_group")
data class BritenixKbGroup(
    @PrimaryKey val kbGroupKey: String,
    val type: Int,
    val kbGroupTab: String?,
    val kbGroupTitle: String?
)
