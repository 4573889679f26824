package com.bralerix.app.data.model.limit

/**
 * The limited-time unlock state kept in the cache file as JSON. Times are server seconds.
 * mode: 0 no countdown, 1 unlocked for a day by watching ads, 2 in the day-long lock period.
 */
class LimitLockedCache {
    var mode = 0
    var watchCount = 0
    /** Start of the lock period (mode 2). */
    var limitStartCountDownTime = 0L
    /** Start of the unlock won by watching (mode 1). */
    var startCountDownTime = 0L
    var totalTime = 0L

    /** Takes every value of [other] into this instance, which callers keep a reference to. */
    fun copyToOrigin(other: LimitLockedCache) {
        mode = other.mode
        watchCount = other.watchCount
        limitStartCountDownTime = other.limitStartCountDownTime
        startCountDownTime = other.startCountDownTime
        totalTime = other.totalTime
    }

    /** Back to mode 0 with no ads watched; the day's length stays. */
    fun resetState() {
        mode = 0
        watchCount = 0
        limitStartCountDownTime = 0L
        startCountDownTime = 0L
    }
}
