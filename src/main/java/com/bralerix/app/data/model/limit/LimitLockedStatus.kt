package com.bralerix.app.data.model.limit

/** A change of the limited-time unlock: its mode and the seconds left in it. */
data class LimitLockedStatus(
    val mode: Int,
    val countDownTime: Long
)
