/*
 * Fetches weather for the current location, falling back to the cached weather's coordinates, and
 * delivers the outcome to a callback on the main dispatcher. Every failure path passes null; a
 * response goes through saveWeather, which caches it.
 */
package com.kk.widget.library

import api.WeatherApi
import app.network.RetrofitManager
import com.kk.widget.manager.WeatherManager
import com.kk.widget.model.WeatherBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import util.GsonHolder

suspend fun requestLocationWeather(callback: (WeatherBean?) -> Unit) {
    val manager = WeatherManager
    val location = manager.locationFlow.value

    // 定位失败且缓存里没有上次定位成功的位置
    if (location == null && android.text.TextUtils.isEmpty(manager.currentWeather?.lat) && android.text.TextUtils.isEmpty(
            manager.currentWeather?.lon
        )
    ) {
        // No live fix and no cached coordinates exist, so nothing can be requested.
        withContext(Dispatchers.Main) { notifyNull(callback) }
        return
    }
    try {
        val lat = location?.latitude?.toString() ?: manager.currentWeather?.lat
        val lon = location?.longitude?.toString() ?: manager.currentWeather?.lon
        // Stays 0 when no weather is cached; otherwise hasLocationChanged compares the new fix
        // with the cached coordinates.
        var changed = 0
        if (manager.currentWeather != null) {
            changed = manager.hasLocationChanged(
                location?.latitude,
                location?.longitude,
                manager.currentWeather?.lat?.toDouble(),
                manager.currentWeather?.lon?.toDouble()
            )
        }
        if (android.text.TextUtils.isEmpty(lat) || android.text.TextUtils.isEmpty(lon)) {
            // 经纬度为空
            withContext(Dispatchers.Main) { notifyFailure(callback) }
            return
        }
        // Cached request params, when present, are sent as JSON.
        val params = manager.currentWeather?.params?.let {
            GsonHolder.gson().toJson(
                it
            )
        }
        val result = RetrofitManager.create<WeatherApi>().searchWeather(lat!!, lon!!, params, changed)
        withContext(
            Dispatchers.Main
        ) {
            saveWeather(result, lat, lon, callback)
        }
    } catch (e: Exception) {
        // Any exception here, including one from the network call, gives the callback null.
        withContext(Dispatchers.Main) { notifyEmpty(callback) }
    }
}
