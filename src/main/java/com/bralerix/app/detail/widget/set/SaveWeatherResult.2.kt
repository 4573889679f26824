package com.bralerix.app.detail.widget.set

import com.kika.network.bean.Result
import com.kk.widget.manager.WeatherManager
import com.kk.widget.model.WeatherBean
import qc.GsonHolder

internal fun saveWeatherResult(
    result: Result<*>,
    lat: String,
    lon: String,
    f: (WeatherBean?) -> Unit
) {
    val manager = WeatherManager

    manager.lastTime = System.currentTimeMillis()
    GsonHolder.put(manager.lastTimeKey, manager.lastTime)

    // The request coordinates overwrite the response's, so later change checks compare against
    // what was requested.
    manager.currentWeather = result.getData() as WeatherBean?
    manager.currentWeather?.lat = lat
    manager.currentWeather?.lon = lon

    manager.saveWeatherCache()

    // Pass the updated weather back
    f.invoke(manager.currentWeather)
}
