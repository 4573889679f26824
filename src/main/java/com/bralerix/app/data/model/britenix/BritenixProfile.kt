package com.bralerix.app.data.model.britenix

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

/** Row of Room table britenix_profile. */
@Entity(tableName = "britenix_profile")
data class BritenixProfile(
    @PrimaryKey val key: String,
    val type: Int,
    val kbGroupKey: String,
    var unlocked: Boolean,
    var contentJson: String?
) {
    /** The texts parsed from contentJson; not a column. */
    @Ignore
    var content: List<BritenixContent>? = null
}
