package com.kk.widget.library

import com.kika.network.bean.Result
import com.kk.widget.manager.WeatherManager
import com.kk.widget.model.WeatherBean
import util.GsonHolder

/**
 * Records the fetch time, replaces the cached weather with the result, and stamps it with the
 * requested coordinates.
 */
internal suspend fun SearchResultSaver(
    result: Result,
    latitude: String?,
    longitude: String?,
    callback: (WeatherBean?) -> Unit,
) {
    WeatherManager.setLastFetchTime(System.currentTimeMillis())
    GsonHolder.save(
        WeatherManager.getLastTimeKey(),
        WeatherManager.getLastFetchTime()
    )
    WeatherManager.setCurrentWeather(result.data as WeatherBean?)
    WeatherManager.getCurrentWeather()?.lat = latitude
    WeatherManager.getCurrentWeather()?.lon = longitude
    // Saving happens before the callback, so receivers see persisted data.
    WeatherManager.saveWeatherCache()
    callback(WeatherManager.getCurrentWeather())
}
