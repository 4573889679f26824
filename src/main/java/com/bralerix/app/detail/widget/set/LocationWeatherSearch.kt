/*
 * Finds coordinates from the live location, falling back to the cached weather's lat/lon, and asks
 * the weather API for that spot. On the main thread it then records the fetch time, replaces and
 * caches WeatherManager's current weather, and passes the result to the callback. Every failure
 * path passes null instead.
 */
package com.bralerix.app.detail.widget.set

import api.WeatherApi
import com.kk.widget.manager.WeatherManager
import com.kk.widget.model.WeatherBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.network.RetrofitManager
import util.GsonHolder

/**
 * 按当前定位或缓存的经纬度查询天气，结果在主线程回调
 */
suspend fun searchWeatherAtLocation(callback: (WeatherBean?) -> Unit) {
    val instance = WeatherManager
    val location = instance.locationFlow.value
    val currentWeather = instance.currentWeather
    if (location == null) {
        // With no live fix, it returns early only when the cache lacks both coordinates; a cache
        // missing just one is caught by the empty check below.
        if (currentWeather?.lat.isNullOrEmpty() && currentWeather?.lon.isNullOrEmpty()) {
            withContext(Dispatchers.Main) {
                callback.invoke(null)
            }
            return
        }
    }
    try {
        val lat = location?.latitude?.toString() ?: currentWeather?.lat
        val lon = location?.longitude?.toString() ?: currentWeather?.lon

        // Without cached weather this is 0; otherwise hasLocationChanged compares the live fix,
        // possibly null, with the cached coordinates.
        val hasChanged = currentWeather?.run {
            instance.hasLocationChanged(location?.latitude, location?.longitude, this.lat?.toDouble(), this.lon?.toDouble())
        } ?: 0

        if (lat.isNullOrEmpty() || lon.isNullOrEmpty()) {
            withContext(Dispatchers.Main) {
                callback.invoke(null)
            }
            return
        }
        // The cached request params, when present, are serialized to JSON and sent as the location
        // argument.
        val location2=currentWeather?.params?.let {
            GsonHolder.getGson().toJson(it)
        }
        val weatherApi = RetrofitManager.getApiImpl(WeatherApi::class.java) as WeatherApi
        val result = weatherApi.searchWeather(lat, lon, location2, hasChanged)
        withContext(Dispatchers.Main){
            instance.lastTime = System.currentTimeMillis()
            GsonHolder.saveLong(instance.lastTimeKey, instance.lastTime)
            instance.currentWeather=result.data
            // Coordinates are written onto the response so that a later call without a location
            // fix can fall back to them.
            instance.currentWeather?.lat=lat
            instance.currentWeather?.lon=lon
            instance.saveWeatherCache()
            callback.invoke(instance.currentWeather)
        }
    }catch (e:Exception){
        withContext(Dispatchers.Main) {
            callback.invoke(null)
        }
    }
}
