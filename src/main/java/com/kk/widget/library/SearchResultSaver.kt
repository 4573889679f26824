/*
 * Records the fetch time, stores the response as the current weather with the request coordinates,
 * saves it, and hands it to the callback.
 */
package com.kk.widget.library

import com.kika.network.bean.Result
import com.kk.widget.manager.WeatherManager
import com.kk.widget.model.WeatherBean
import util.GsonHolder

internal suspend fun SearchResultSaver(
    result: Result<WeatherBean>,
    latitude: String?,
    longitude: String?,
    callback: (WeatherBean?) -> Unit,
) {
    WeatherManager.lastTime = System.currentTimeMillis()
    GsonHolder.saveLong(
        WeatherManager.lastTimeKey,
        WeatherManager.lastTime
    )
    // Null response data leaves currentWeather null, skipping the coordinate writes.
    WeatherManager.currentWeather = result.data as WeatherBean?
    WeatherManager.currentWeather?.lat = latitude
    WeatherManager.currentWeather?.lon = longitude
    WeatherManager.saveWeatherCache()
    callback(WeatherManager.currentWeather)
}
