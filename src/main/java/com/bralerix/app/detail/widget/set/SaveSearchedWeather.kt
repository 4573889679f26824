/*
 * Makes a search result the current weather, stamped with the request time and coordinates,
 * persists it and passes it on.
 */
package com.bralerix.app.detail.widget.set

import com.kika.network.bean.Result
import com.kk.widget.manager.WeatherManager
import com.kk.widget.model.WeatherBean
import util.GsonHolder

suspend fun saveSearchedWeather(
    result: Result<WeatherBean>,
    lat: String?,
    lon: String?,
    callback: (WeatherBean?) -> Unit
) {
    val manager = WeatherManager
    manager.lastTime = System.currentTimeMillis()
    GsonHolder.saveLong(manager.lastTimeKey, manager.lastTime)
    // If result.data is null, the coordinate writes are skipped and the callback gets null.
    manager.currentWeather = result.data
    manager.currentWeather?.lat = lat
    manager.currentWeather?.lon = lon
    manager.saveWeatherCache()
    callback.invoke(manager.currentWeather)
}
