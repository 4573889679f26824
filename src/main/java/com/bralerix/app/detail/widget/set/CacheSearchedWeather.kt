/*
 * Saves a successful weather search in WeatherManager, records the update time, tags the weather
 * with the requested coordinates, writes the cache and passes the weather to the callback.
 */
package com.bralerix.app.detail.widget.set

import com.kk.widget.manager.WeatherManager
import com.kk.widget.model.WeatherBean
import com.kika.network.bean.Result
import util.GsonHolder

/**
 * 天气更新后将天气缓存，并写入请求时的经纬度
 */
internal fun cacheSearchedWeather(
    result: Result<*>,
    currentLatitude: String?,
    currentLongitude: String?,
    callback: (WeatherBean?) -> Unit,
) {
    with(WeatherManager) {
        lastTime = System.currentTimeMillis()
        GsonHolder.saveLong(lastTimeKey, lastTime)
        // Null data leaves currentWeather null, so the coordinate writes are skipped and the
        // callback gets null.
        currentWeather = result.data as WeatherBean?
        currentWeather?.lat = currentLatitude
        currentWeather?.lon = currentLongitude
        saveWeatherCache()
        callback.invoke(currentWeather)
    }
}
