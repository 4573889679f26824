/*
 * Loads weather for the newest location fix, falling back to the coordinates cached on
 * WeatherManager.currentWeather, and reports on the main thread. With neither, the callback gets
 * null at once; otherwise the WeatherApi service is fetched from RetrofitManager's cache or
 * created, queried, and the reply handed to saveWeatherResult, while request-path exceptions go to
 * notifyRequestFailed.
 */
package com.kk.widget.library

import android.location.Location
import android.text.TextUtils
import api.WeatherApi
import com.kk.widget.manager.WeatherManager
import com.kk.widget.model.WeatherBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.network.RetrofitManager
import util.GsonHolder

/**
 * 获取天气数据 (从协程内部或需要挂起的上下文调用)
 */
suspend fun CoroutineScope.fetchWeatherForLocation(callback: (WeatherBean?) -> Unit) {
    val realTimeLocation: Location? = WeatherManager.locationFlow.value
    if (realTimeLocation == null) {
        // Only stops when both cached values are empty; one missing coordinate falls through to
        // the emptiness check below.
        if (TextUtils.isEmpty(WeatherManager.currentWeather?.lat) && TextUtils.isEmpty(WeatherManager.currentWeather?.lon)) {
            // 没有最新本地位置，也没有缓存位置，则不加载天气
            withContext(Dispatchers.Main) {
                notifyWeatherEmpty(callback)
            }
            return
        }
    }

    try {
        val lat = realTimeLocation?.latitude?.toString() ?: WeatherManager.currentWeather?.lat
        val lon = realTimeLocation?.longitude?.toString() ?: WeatherManager.currentWeather?.lon

        // No cached weather means nothing to compare, so 0 is sent; a non-numeric cached
        // coordinate throws here into the outer catch.
        val isLocationChanged = if (WeatherManager.currentWeather == null) {
            0
        } else {
            WeatherManager.hasLocationChanged(
                realTimeLocation?.latitude,
                realTimeLocation?.longitude,
                WeatherManager.currentWeather?.lat?.toDouble(),
                WeatherManager.currentWeather?.lon?.toDouble()
            )
        }

        // isEmpty also covers null, so lat and lon are non-null after this, which the !! below
        // relies on.
        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lon)) {
            withContext(Dispatchers.Main) {
                notifyWeatherMissing(callback)
            }
            return
        }

        val cityParams = WeatherManager.currentWeather?.params?.let { GsonHolder.gson.toJson(it) }

        // 先从缓存中取接口实例，没有则通过 Retrofit 创建并缓存
        val className = WeatherApi::class.java.name
        var service: Any? = RetrofitManager.cache?.get(className)
        if (service == null) {
            try {
                service = RetrofitManager.retrofit?.create(WeatherApi::class.java)
                if (service != null) {
                    RetrofitManager.cache?.put(className, service)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // If creation failed, service is still null here, the cast throws and the callback gets
        // null through the outer catch.
        val weatherApi = service as WeatherApi
        val weatherResult = weatherApi.searchWeather(lat!!, lon!!, cityParams, isLocationChanged)

        withContext(Dispatchers.Main) {
            saveWeatherResult(weatherResult, lat, lon, callback)
        }

    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            notifyRequestFailed(callback)
        }
    }
}
