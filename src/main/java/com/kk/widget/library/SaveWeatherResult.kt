/*
 * Stores the fetch time and the reply as the current weather, stamped with the requested
 * coordinates, persists it and hands it to the callback.
 */
package com.kk.widget.library

import com.kika.network.bean.Result
import com.kk.widget.manager.WeatherManager
import com.kk.widget.model.WeatherBean
import kotlinx.coroutines.CoroutineScope
import util.GsonHolder

/**
 * 保存天气结果
 */
suspend fun CoroutineScope.saveWeatherResult(
    weatherResult: Result<*>,
    lat: String,
    lon: String,
    callback: (WeatherBean?) -> Unit
) {
    WeatherManager.lastTime = System.currentTimeMillis()
    GsonHolder.saveLong(WeatherManager.lastTimeKey, WeatherManager.lastTime)

    // Null data clears currentWeather, skipping the stamps; the callback then gets null.
    WeatherManager.currentWeather = weatherResult.data as WeatherBean?
    WeatherManager.currentWeather?.lat = lat
    WeatherManager.currentWeather?.lon = lon

    WeatherManager.saveWeatherCache()

    // 将天气数据返回给回调
    callback.invoke(WeatherManager.currentWeather)
}
