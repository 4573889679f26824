/*
 * Records the fetch time, replaces the cached weather with the response, stamps it with the
 * requested coordinates, persists it and passes it on.
 */
package com.kk.widget.library

import com.kika.network.bean.Result
import com.kk.widget.manager.WeatherManager
import com.kk.widget.model.WeatherBean
import util.GsonHolder

internal fun saveWeather(
    result: Result<WeatherBean>,
    latitude: String, longitude: String, callback: (WeatherBean?) -> Unit
) {
    val manager = WeatherManager
    manager.lastTime = System.currentTimeMillis()
    GsonHolder.saveLong(manager.lastTimeKey, manager.lastTime)
    // The time is stored even if data is null, which clears the cache.
    manager.currentWeather = result.data as WeatherBean?
    manager.currentWeather?.lat = latitude
    manager.currentWeather?.lon = longitude
    manager.saveWeatherCache()
    callback.invoke(manager.currentWeather)
}
