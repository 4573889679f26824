/*
 * Records the fetch time, replaces and saves the cached weather with the searched coordinates,
 * then reports it to the callback.
 */
package com.kk.widget.library

import com.kika.network.bean.Result
import com.kk.widget.manager.WeatherManager
import com.kk.widget.model.WeatherBean
import util.GsonHolder

suspend fun storeSearchedWeather(
    result: Result<*>,
    lat: String,
    lon: String,
    callback: (WeatherBean?) -> Unit,
) {
    WeatherManager.lastTime = System.currentTimeMillis()
    GsonHolder.saveLong(WeatherManager.lastTimeKey, WeatherManager.lastTime)

    // Null data clears currentWeather, so both coordinate assignments are skipped and the callback
    // receives null.
    WeatherManager.currentWeather = result.data as WeatherBean?

    WeatherManager.currentWeather?.lat = lat
    WeatherManager.currentWeather?.lon = lon

    WeatherManager.saveWeatherCache()

    callback.invoke(WeatherManager.currentWeather)
}
