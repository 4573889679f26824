package com.bralerix.app.detail.widget.set

import com.kk.widget.model.WeatherBean

/**
 * Failure reports null and leaves the cache unchanged.
 */
suspend fun SearchWeatherFailCoroutine(update: (WeatherBean?) -> Unit) {
    update(null)
}
