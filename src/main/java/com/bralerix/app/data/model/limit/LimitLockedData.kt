package com.bralerix.app.data.model.limit

import androidx.room.Entity
import androidx.room.PrimaryKey

/** Row of Room table limit_locked_list. */
@Entity(tableName = "limit_locked_list")
data class LimitLockedData(
    @PrimaryKey val key: String,
    val type: String,
    val groupKey: String,
    /** 1 unlocked, 0 locked. */
    var status: Int
)
