/*
 * Fetches weather for the latest known coordinates and always reports the outcome to the callback
 * on the main thread. Coordinates come from WeatherManager's location flow value, falling back to
 * the lat/lon stored on the current weather; with neither, the callback gets null. The WeatherApi
 * instance is taken from RetrofitManager's cache, or created and cached. On success the
 * main-thread block records the request time, replaces currentWeather, writes the coordinates
 * back, saves the cache and then calls back. Any exception gives a null result.
 */
package com.kk.widget.manager

import android.text.TextUtils
import app.network.RetrofitManager
import api.WeatherApi
import com.kk.widget.model.WeatherBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import util.GsonHolder

suspend fun locationRequestSuspend(
    onResult: (WeatherBean?) -> Unit
) {
    val manager = WeatherManager
    val lastLocation = manager.locationFlow.value
    if (lastLocation == null &&
        TextUtils.isEmpty(manager.currentWeather?.lat) &&
        TextUtils.isEmpty(manager.currentWeather?.lon)
    ){
        withContext(Dispatchers.Main) {
            onResult(null)
        }
        return
    }

    try {

        // 2. 从定位中获取经纬度信息进行请求
        val lat: String? = lastLocation?.latitude?.toString() ?: manager.currentWeather?.lat
        val lng: String? = lastLocation?.longitude?.toString() ?: manager.currentWeather?.lon

        val forceUpdate = if (manager.currentWeather != null) {
            manager.hasLocationChanged(
                lastLocation?.latitude,
                lastLocation?.longitude,
                manager.currentWeather?.lat?.toDouble(),
                manager.currentWeather?.lon?.toDouble(),
            )
        } else 0

        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng)) {
            withContext(Dispatchers.Main) {
                onResult(null)
            }
            return
        }

        val params =
            manager.currentWeather?.params?.let { GsonHolder.gson.toJson(it) }

        // 优先从缓存中获取接口实例，没有则通过 Retrofit 创建并缓存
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
        // If creation failed, service is still null, so this cast throws and the callback receives
        // null via the outer catch.
        val weatherApi = service as WeatherApi

        val response = weatherApi.searchWeather(lat!!, lng!!, params, forceUpdate)

        withContext(Dispatchers.Main) {

            manager.lastTime = System.currentTimeMillis()

            GsonHolder.saveLong(manager.lastTimeKey, manager.lastTime)

            // 5. 更新内存缓存
            manager.currentWeather = response.data
            // The coordinates used for the request are written back so that a later call with no
            // location can fall back to them.
            manager.currentWeather?.lat = lat
            manager.currentWeather?.lon = lng

            // 6. 保存缓存
            manager.saveWeatherCache()
            onResult(manager.currentWeather)
        }

    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            onResult(null)
        }
    }
}
