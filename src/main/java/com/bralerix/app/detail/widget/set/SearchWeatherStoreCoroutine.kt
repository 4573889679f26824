/*
 * Stores a weather response in WeatherManager and reports it to update. The fetch time is stamped
 * and saved under lastTimeKey, and the request coordinates are attached to the response bean
 * before the cache is saved.
 */
package com.bralerix.app.detail.widget.set

import com.kika.network.bean.Result
import com.kk.widget.manager.WeatherManager
import com.kk.widget.model.WeatherBean
import util.GsonHolder

suspend fun SearchWeatherStoreCoroutine(
    result: Result<WeatherBean>,
    lat: String,
    lon: String,
    update: (WeatherBean?) -> Unit)
{
    val manager = WeatherManager
    manager.lastTime = System.currentTimeMillis()
    GsonHolder.saveLong(manager.lastTimeKey, manager.lastTime)
    // A null result.data leaves currentWeather null, so the lat and lon writes are skipped and
    // update receives null.
    manager.currentWeather = (result.data as WeatherBean?)
    manager.currentWeather?.lat = (lat)
    manager.currentWeather?.lon = (lon)
    manager.saveWeatherCache()
    update(manager.currentWeather)
}
