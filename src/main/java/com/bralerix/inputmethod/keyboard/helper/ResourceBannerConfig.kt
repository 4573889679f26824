package com.bralerix.inputmethod.keyboard.helper

/**
 * When the keyboard may show a resource banner: the banner types to pick from and the time slots
 * of the day (hours, end exclusive) in which one may show.
 */
data class ResourceBannerConfig(
    var typeList: MutableList<Int>? = null,
    var timeList: List<TimeSlot>? = null,
) {
    data class TimeSlot(
        var startHour: Int = 0,
        var endHour: Int = 24,
    )
}
