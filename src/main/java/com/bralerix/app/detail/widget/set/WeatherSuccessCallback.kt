/*
 * Stores a response as WeatherManager's current weather, stamped with the request coordinates,
 * saves it, and passes it on.
 */
package com.bralerix.app.detail.widget.set

import com.kika.network.bean.Result
import com.kk.widget.manager.WeatherManager
import com.kk.widget.model.WeatherBean
import util.GsonHolder

class WeatherSuccessCallback(
    private val result: Result<*>, 
    private val lat: String, 
    private val lon: String, 
    private val label: (WeatherBean?) -> Unit
) {
    fun call() {
        val weatherManager = WeatherManager
        weatherManager.lastTime = System.currentTimeMillis()
        GsonHolder.saveLong(weatherManager.lastTimeKey, weatherManager.lastTime)
        // If data is null, the lat/lon writes are skipped and the callback receives null.
        weatherManager.currentWeather = result.data as WeatherBean?
        weatherManager.currentWeather?.lat=lat
        weatherManager.currentWeather?.lon=lon
        weatherManager.saveWeatherCache()
        label.invoke(weatherManager.currentWeather)
    }
}
