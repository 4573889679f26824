/*
 * Stores a weather response as WeatherManager's current weather with the requested coordinates and
 * a fetch timestamp, saves the cache, then passes the result to the callback.
 */
package com.kk.widget.library

import com.kika.network.bean.Result
import com.kk.widget.manager.WeatherManager
import com.kk.widget.model.WeatherBean
import util.GsonHolder

suspend fun cacheWeatherAndNotify(
    response: Result<WeatherBean>,
    lat: String,
    lon: String,
    callback: (WeatherBean?) -> Unit
) {
    val weatherManager = WeatherManager
    weatherManager.lastTime = System.currentTimeMillis()
    GsonHolder.saveLong(weatherManager.lastTimeKey, weatherManager.lastTime)
    // Null data clears the current weather, skips the coordinates and makes the callback receive
    // null.
    weatherManager.currentWeather = response.data as WeatherBean?
    weatherManager.currentWeather?.lat = lat
    weatherManager.currentWeather?.lon = lon
    weatherManager.saveWeatherCache()
    callback(weatherManager.currentWeather)
}
