/*
 * Stores a weather result in WeatherManager and hands it to the callback, by the same steps as the
 * success branch of startLocationFlow. It records and saves the fetch time, sets the result data
 * as the current weather, attaches the given coordinates and saves the cache.
 */
package com.bralerix.app.detail.widget.set

import com.kika.network.bean.Result
import com.kk.widget.manager.WeatherManager
import com.kk.widget.model.WeatherBean
import util.GsonHolder

fun saveWeatherResult(result: Result<*>, lat: String, lng: String, callback: (WeatherBean?) -> Unit) {
    val instance = WeatherManager
    instance.lastTime = System.currentTimeMillis()
    GsonHolder.saveLong(instance.lastTimeKey, instance.lastTime)
    // Null data leaves currentWeather null, so the coordinate writes are skipped and the callback
    // receives null.
    instance.currentWeather = result.data as WeatherBean?
    instance.currentWeather?.lat = lat
    instance.currentWeather?.lon = lng
    instance.saveWeatherCache()
    callback.invoke(instance.currentWeather)
}
