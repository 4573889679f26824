package com.kk.widget.library

import com.kika.network.bean.Result
import com.kk.widget.manager.WeatherManager
import com.kk.widget.model.WeatherBean
import util.GsonHolder

suspend fun searchWeatherSaveCoroutine(
    searchWeatherResult: Result<WeatherBean>,
    param_lat: String,
    param_lng: String,
    savedCallback: (WeatherBean?) -> Unit
) {
    // The fetch time is recorded even when the response has no data. The cache and callback then
    // hold null.
    WeatherManager.lastTime = System.currentTimeMillis()
    GsonHolder.putValue(WeatherManager.lastTimeKey, WeatherManager.lastTime)
    WeatherManager.currentWeather = searchWeatherResult.data
    // Keeps the queried coordinates for the next location-change check.
    WeatherManager.currentWeather?.lat = param_lat
    WeatherManager.currentWeather?.lon = param_lng
    WeatherManager.saveWeatherCache()
    savedCallback(WeatherManager.currentWeather)
    return
}
