package com.kk.widget.library

import com.kika.network.bean.Result
import com.kk.widget.manager.WeatherManager
import com.kk.widget.model.WeatherBean
import qc.GsonHolder

class SearchResultSaver(
    private val result: Result,
    private val lat: String,
    private val lon: String,
    private val callback: (WeatherBean?) -> Unit
) {

    /**
     * Replaces the cache with the response, tagged with the queried coordinates for later
     * comparisons.
     */
    fun save() {
        WeatherManager.lastTime = System.currentTimeMillis()
        GsonHolder.saveLastTime(WeatherManager.lastTimeKey, WeatherManager.lastTime)
        // A null data clears the cache and the callback receives null.
        WeatherManager.currentWeather = result.data as WeatherBean?
        WeatherManager.currentWeather?.lat = lat!!
        WeatherManager.currentWeather?.lon = lon!!
        WeatherManager.saveWeatherCache()
        callback.invoke(WeatherManager.currentWeather)
    }
}
