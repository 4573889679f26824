/*
 * Stores a successful weather response in WeatherManager, records the fetch time, tags it with the
 * request coordinates, saves the weather cache, then hands the weather to the callback.
 */
package com.bralerix.app.detail.widget.set

import cn.OneArgFunction
import com.kika.network.bean.Result
import com.kk.widget.manager.WeatherManager
import com.kk.widget.model.WeatherBean
import util.GsonHolder

suspend fun searchWeatherSuccess(
    response: Result<WeatherBean>, lat: String, lon: String, callback: OneArgFunction
) {
    val manager = WeatherManager
    manager.lastTime = System.currentTimeMillis()
    GsonHolder.saveLong(manager.lastTimeKey, manager.lastTime)
    manager.currentWeather = response.data
    // When response data is null, these safe calls skip the coordinate writes and the callback
    // receives null.
    manager.currentWeather?.lat = lat
    manager.currentWeather?.lon = lon
    manager.saveWeatherCache()
    callback.invoke(manager.currentWeather)
}
