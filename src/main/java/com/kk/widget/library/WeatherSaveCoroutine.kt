/*
 * Saves the fetch time, stores the result data as current weather with the given strings in lat
 * and lon, caches it and passes it to update.
 */
package com.kk.widget.library

import com.kika.network.bean.Result
import com.kk.widget.manager.WeatherManager
import com.kk.widget.model.WeatherBean
import util.GsonHolder

suspend fun weatherSaveCoroutine(result: Result<*>, locationCity: String, addressUrl: String, update: (WeatherBean?) -> Unit) {
    WeatherManager.lastTime = System.currentTimeMillis()
    GsonHolder.saveLong(WeatherManager.lastTimeKey, WeatherManager.lastTime)
    // Throws unless result.data is a non-null WeatherBean.
    WeatherManager.currentWeather = result.data as WeatherBean
    //更新数据
    WeatherManager.currentWeather?.lat = locationCity
    WeatherManager.currentWeather?.lon = addressUrl
    WeatherManager.saveWeatherCache()
    update.invoke(WeatherManager.currentWeather)
}
