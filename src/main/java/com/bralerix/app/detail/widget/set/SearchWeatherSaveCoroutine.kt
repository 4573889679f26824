/*
 * Stores a weather response as the current weather, tagged with the requested coordinates. It then
 * records the fetch time, saves the cache and passes the stored object to the callback.
 */
package com.bralerix.app.detail.widget.set

import com.kika.network.bean.Result
import com.kk.widget.manager.WeatherManager
import com.kk.widget.model.WeatherBean
import util.GsonHolder

/**
 * 位置信息处理 & 封装回调
 */
suspend fun searchWeatherSaveCoroutine(
    result: Result<WeatherBean>,
    lat: String,
    lon: String,
    callback: (WeatherBean?) -> Unit
) {
    val weatherManager = WeatherManager
    weatherManager.lastTime = System.currentTimeMillis()
    GsonHolder.saveLong(weatherManager.lastTimeKey, weatherManager.lastTime)
    weatherManager.currentWeather = result.data
    // When result.data is null, these calls do nothing and the callback receives null.
    weatherManager.currentWeather?.lat = lat
    weatherManager.currentWeather?.lon = lon
    weatherManager.saveWeatherCache()
    callback.invoke(weatherManager.currentWeather)
}
