/*
 * Saves a weather API response as WeatherManager's current weather, persists it, and hands it to
 * the callback, all on the main thread.
 */
package com.kk.widget.library

import com.kika.network.bean.Result
import com.kk.widget.manager.WeatherManager
import com.kk.widget.model.WeatherBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import util.GsonHolder

suspend fun weatherResultCoroutine(
    r: Result<*>,
    latStr: String,
    lonStr: String,
    callback: (WeatherBean?) -> Unit
) {
    withContext(Dispatchers.Main) {
        val weatherManager = WeatherManager
        // The fetch time is recorded and saved under lastTimeKey even when the response carries no
        // data.
        weatherManager.lastTime = System.currentTimeMillis()
        GsonHolder.saveLong(weatherManager.lastTimeKey, weatherManager.lastTime)
        // Null data clears the current weather, so the coordinate lines do nothing and the
        // callback gets null.
        weatherManager.currentWeather = r.data as WeatherBean?
        weatherManager.currentWeather?.lat = latStr
        weatherManager.currentWeather?.lon = lonStr
        weatherManager.saveWeatherCache()
        callback(weatherManager.currentWeather)
    }
}
