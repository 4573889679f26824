/*
 * Fetches weather for the latest known coordinates and always reports back through savedCallback
 * on the main dispatcher. Live coordinates from WeatherManager.locationFlow are preferred, with
 * the stored current weather's lat/lon as the fallback. The request uses a WeatherApi instance
 * reused from RetrofitManager's cache, and searchWeatherSaveCoroutine handles storing the result
 * and the callback. Each early exit has its own callback: null, fail or error.
 */
package com.kk.widget.library

import android.text.TextUtils
import api.WeatherApi
import com.kika.network.bean.Result
import com.kk.widget.manager.WeatherManager
import com.kk.widget.model.WeatherBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.network.RetrofitManager
import util.GsonHolder

suspend fun searchWeatherCoroutine(savedCallback: (WeatherBean?) -> Unit) {
    val currentLocation = WeatherManager.locationFlow.value
    // This exits only when there is no live location and both stored coordinates are empty; if
    // just one is empty, the emptiness check below sends it to the fail callback instead.
    if (currentLocation == null && TextUtils.isEmpty(WeatherManager.currentWeather?.lat) && TextUtils.isEmpty(WeatherManager.currentWeather?.lon)) {
        //没有地址信息，无法获取天气
        withContext(Dispatchers.Main) {
            searchWeatherNullCallback(savedCallback)
        }
        return
    }
    try {
        // Live location wins; with a null location and a stored lat of "1.5", the request sends
        // "1.5".
        val param_lat = currentLocation?.latitude?.toString() ?: WeatherManager.currentWeather?.lat
        val param_lng = currentLocation?.longitude?.toString() ?: WeatherManager.currentWeather?.lon
        val judge = WeatherManager.currentWeather?.let {
            WeatherManager.hasLocationChanged(
                currentLocation?.latitude, currentLocation?.longitude,
                WeatherManager.currentWeather?.lat?.toDouble(), WeatherManager.currentWeather?.lon?.toDouble(),
            )
        } ?: 0
        if (TextUtils.isEmpty(param_lat) || TextUtils.isEmpty(param_lng)) {
            //1.2拿不到地址信息，获取天气失败
            withContext(Dispatchers.Main) {
                searchWeatherFailCallback(savedCallback)
            }
            return
        }
        val paramLat = param_lat!!
        val paramLng = param_lng!!
        //1.3开始获取天气信息
        val paramJson = WeatherManager.currentWeather?.params?.let { GsonHolder.gson.toJson(it) }
        //先从缓存中取接口实例，没有则通过Retrofit创建并缓存
        val className = WeatherApi::class.java.name
        // The cache is keyed by the interface's class name, so later calls skip Retrofit.create.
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
            if (service == null) {
                // This is raised when no instance could be created, and the outer catch turns it
                // into the error callback.
                throw NullPointerException("null cannot be cast to non-null type com.kk.widget.api.WeatherApi")
            }
        }
        val weatherApi = service as WeatherApi
        val searchWeatherResult: Result<WeatherBean> = weatherApi.searchWeather(
            paramLat,
            paramLng,
            paramJson,
            judge,
        )
        //2.1存储天气后并回调数据，无论存储成功还是失败都回调
        withContext(Dispatchers.Main) {
            searchWeatherSaveCoroutine(
                searchWeatherResult,
                paramLat,
                paramLng,
                savedCallback,
            )
        }
    } catch (e: Exception) {
        //1.4获取天气失败
        withContext(Dispatchers.Main) {
            searchWeatherErrorCallback(savedCallback)
        }
        return
    }
}
