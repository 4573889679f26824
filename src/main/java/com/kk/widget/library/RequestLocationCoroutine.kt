/*
 * Requests weather for the current position and reports it to the callback on the main thread.
 * Coordinates come from the live location, else from the cached weather's lat and lon; if none
 * exist or they are empty, the callback gets null. A successful WeatherApi call is stored via
 * SearchResultSaver, and an exception leads to null via LocationRetryNotifier.
 */
package com.kk.widget.library

import android.text.TextUtils
import api.WeatherApi
import com.kk.widget.manager.WeatherManager
import com.kk.widget.model.WeatherBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.network.RetrofitManager
import util.GsonHolder

internal suspend fun RequestLocationCoroutine(
    callback: (WeatherBean?) -> Unit,
) {
    val location =
        WeatherManager.locationFlow.value
    //位置信息和缓存位置信息无效 直接返回
    if (location == null && TextUtils.isEmpty(
            WeatherManager.currentWeather?.lat
        ) && TextUtils.isEmpty(WeatherManager.currentWeather?.lon)
    ) {
        // Continues if either cached coordinate exists, even without a live location.
        withContext(Dispatchers.Main) {
            SearchWeatherEmptyNotifier(callback)
        }
        return
    }
    try {
        // Live coordinates win; with no location, the cached strings are used unchanged.
        val latitude =
            location?.latitude?.toString() ?: WeatherManager.currentWeather?.lat
        val longitude =
            location?.longitude?.toString() ?: WeatherManager.currentWeather?.lon
        val locationChanged =
            if (WeatherManager.currentWeather == null) 0 else WeatherManager.hasLocationChanged(
                location?.latitude,
                location?.longitude,
                WeatherManager.currentWeather?.lat?.toDouble(),
                WeatherManager.currentWeather?.lon?.toDouble(),
            )
        //有效性校验
        if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
            withContext(Dispatchers.Main) {
                LocationFallbackNotifier(callback)
            }
            return
        }
        // Cached request parameters are resent as JSON, or null.
        val paramsCache: String? = WeatherManager.currentWeather?.params?.let {
            GsonHolder.getGson().toJson(it)
        }
        // 接口实例优先取缓存，没有再由 Retrofit 创建并缓存
        val className = WeatherApi::class.java.name
        // Service instances are cached by interface class name; create failures are only logged.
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
        val result = (service as WeatherApi).searchWeather(
            latitude!!,
            longitude!!,
            paramsCache,
            locationChanged
        )
        withContext(Dispatchers.Main) {
            SearchResultSaver(result, latitude, longitude, callback)
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            LocationRetryNotifier(callback)
        }
    }
}
