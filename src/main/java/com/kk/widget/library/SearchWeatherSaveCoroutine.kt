/*
 * Stores a fetched weather result. It stamps and persists the fetch time, takes the result data as
 * the current weather with the requested coordinates, saves the cache, and then passes that
 * weather to callback.
 */
package com.kk.widget.library

import cn.OneArgFunction
import com.kika.network.bean.Result
import com.kk.widget.manager.WeatherManager
import com.kk.widget.model.WeatherBean
import util.GsonHolder

suspend fun searchWeatherSaveCoroutine(
    result: Result<*>,
    lat: String,
    lon: String,
    callback: OneArgFunction,
){
    val manager = WeatherManager
    manager.lastTime = System.currentTimeMillis()
    GsonHolder.saveLong(manager.lastTimeKey, manager.lastTime)
    manager.currentWeather = result.getData() as WeatherBean?
    manager.currentWeather?.lat = lat
    manager.currentWeather?.lon = lon
    manager.saveWeatherCache()
    callback.invoke(manager.currentWeather)
}
