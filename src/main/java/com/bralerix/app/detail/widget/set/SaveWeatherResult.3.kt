package com.bralerix.app.detail.widget.set

import com.kika.network.bean.Result
import com.kk.widget.manager.WeatherManager
import com.kk.widget.model.WeatherBean
import common.GsonHolder

/**
 * 定位成功/缓存定位成功
 * 保存天气数据
 */
internal fun locationSuccessCallback(result: Result<*>, lat: String?, lon: String?, update: (WeatherBean?) -> Unit) {
    WeatherManager.lastTime = System.currentTimeMillis()
    GsonHolder.saveLastTime(WeatherManager.lastTimeKey, WeatherManager.lastTime)
    // A response without data leaves currentWeather null, so lat and lon are dropped and update
    // receives null.
    WeatherManager.currentWeather = result.data as WeatherBean?
    WeatherManager.currentWeather?.lat = lat
    WeatherManager.currentWeather?.lon = lon
    WeatherManager.saveWeatherCache()
    update.invoke(WeatherManager.currentWeather)
}
