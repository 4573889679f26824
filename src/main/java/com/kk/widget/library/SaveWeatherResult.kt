package com.kk.widget.library

import com.kika.network.bean.Result
import com.kk.widget.manager.WeatherRepository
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
    // The timestamp is stored even when the response data is null.
    WeatherRepository.lastTime = System.currentTimeMillis()
    GsonHolder.put(WeatherRepository.lastTimeKey, WeatherRepository.lastTime)

    // Null data clears the current weather, skips the coordinate writes and still saves the cache.
    WeatherRepository.currentWeather = weatherResult.data as WeatherBean?
    WeatherRepository.currentWeather?.lat = lat
    // The request coordinates overwrite the response's, so the next location-change comparison
    // uses them.
    WeatherRepository.currentWeather?.lon = lon

    WeatherRepository.saveWeatherCache()

    // 将天气数据返回给回调
    callback.invoke(WeatherRepository.currentWeather)
}
