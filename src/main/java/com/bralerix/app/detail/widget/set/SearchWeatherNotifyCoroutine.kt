package com.bralerix.app.detail.widget.set

import com.kk.widget.model.WeatherBean

/**
 * Always reports null, on the caller's context.
 */
suspend fun SearchWeatherNotifyCoroutine(update: (WeatherBean?) -> Unit) {
    update(null)
}
