/*
 * Fetches weather for the best available coordinates: the current value of
 * WeatherManager.locationFlow, or else the lat/lon strings cached on
 * WeatherManager.currentWeather. The Retrofit WeatherApi service is taken from
 * RetrofitManager.cache by class name, or created and stored there. searchWeather is then called
 * with the coordinates, the cached params serialized by GsonHolder.gson, and the location-change
 * value. Results and every failure path reach the listener through the searchWeather* helpers,
 * switched onto Dispatchers.Main.
 */
package com.kk.widget.manager

import com.bralerix.app.detail.widget.set.searchWeatherSuccess
import com.bralerix.app.detail.widget.set.searchWeatherNullResultC
import com.bralerix.app.detail.widget.set.searchWeatherNullResultB
import com.bralerix.app.detail.widget.set.searchWeatherNullResultA
import android.text.TextUtils
import api.WeatherApi
import app.network.RetrofitManager
import com.kk.widget.model.WeatherBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import util.GsonHolder

/**
 * 获取天气数据的核心协程函数
 * 使用当前位置或缓存位置信息获取天气数据
 *
 */

suspend fun weatherFetchCoroutine(listener: (WeatherBean?) -> Unit) {
    val mWeatherManager = WeatherManager
    val location = mWeatherManager.locationFlow.value

    // 如果无法获取位置信息（包括缓存），直接返回空结果
    if (location == null && TextUtils.isEmpty(mWeatherManager.currentWeather?.lat) && TextUtils.isEmpty(
            mWeatherManager.currentWeather?.lon
        )
    ) {
        withContext(Dispatchers.Main) {
            searchWeatherNullResultA(listener)
        }
        return
    }

    try {
        // 确定使用的经纬度（优先使用当前位置，其次使用缓存位置）
        var lat = location?.latitude?.toString() ?: (mWeatherManager.currentWeather?.lat)
        var lon = location?.longitude?.toString() ?: (mWeatherManager.currentWeather?.lon)

        // 检查位置是否改变
        val isLocationChange = if (mWeatherManager.currentWeather == null) {
            0 // 无缓存时为 0
        } else {
            mWeatherManager.hasLocationChanged(
                location?.latitude,
                location?.longitude,
                mWeatherManager.currentWeather?.lat?.toDouble(),
                mWeatherManager.currentWeather?.lon?.toDouble()
            )
        }

        // 如果经纬度无效，结束请求并通知回调
        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lon)) {
            withContext(Dispatchers.Main) {
                searchWeatherNullResultB(listener)
            }
            return
        }

        // 获取参数信息
        val params = mWeatherManager.currentWeather?.params?.let { GsonHolder.gson.toJson(it) }

        // 获取API实例（优先从缓存获取）并执行网络请求
        val className = WeatherApi::class.java.name
        var service = RetrofitManager.cache?.get(className)
        if (service == null) {
            try {
                // On a cache miss the new service is stored only when create returned non-null, so
                // a later call can reuse it.
                service = RetrofitManager.retrofit?.create(WeatherApi::class.java)
                if (service != null) {
                    RetrofitManager.cache?.put(className, service)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        val api = service as WeatherApi

        val svResult = api.searchWeather(lat!!, lon!!, params, isLocationChange)

        // 处理请求结果
        withContext(Dispatchers.Main) {
            // The lat and lon passed here are the strings actually sent in the request, whether
            // they came from the live location or the cache.
            searchWeatherSuccess(svResult, lat, lon, listener)
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            // 请求出错时通知回调
            searchWeatherNullResultC(listener)
        }
    }
}
