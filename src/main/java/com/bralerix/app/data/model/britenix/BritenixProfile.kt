package com.bralerix.app.data.model.britenix

import androidx.room.Entity
import androidx.room.PrimaryKey

/** Row of Room table britenix_profile. */
@Entity(tableName = "britenix_profile")
data class BritenixProfile(
    @PrimaryKey val key: String,
    val type: Int,
    val kbGroupKey: String,
    var unlocked: Boolean,
    var contentJson: String?
)
