package com.bralerix.app.data.model.britenix

import androidx.room.Entity
import androidx.room.PrimaryKey

/** Row of Room table britenix_recent. */
@Entity(tableName = "britenix_recent")
data class BritenixRecent(
    @PrimaryKey val key: String,
    val type: Int,
    val content: String?,
    val createAt: Long
)
