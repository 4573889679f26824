package com.bralerix.app.data.model.common

/** The time server's answer; only the epoch seconds are read. */
data class ServerTime(
    val unixtime: Long = 0,
)
