/*
 * Requests weather for the live location, or for the cached weather's coordinates when there is
 * none, and reports every outcome on the main dispatcher. It picks coordinates, works out a
 * location-change flag, reuses or creates a cached WeatherApi, and passes the search result to
 * cacheSearchedWeather. Exceptions in the request path end in notifyWeatherFailed.
 */
package com.bralerix.app.detail.widget.set

import android.text.TextUtils
import api.WeatherApi
import app.network.RetrofitManager
import com.kk.widget.manager.WeatherManager
import com.kk.widget.model.WeatherBean
import util.GsonHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 协程方式请求天气，处理了天气的回调以及更新
 */
internal suspend fun requestLocationFromLm(callback: (WeatherBean?) -> Unit) {
    val location = WeatherManager.locationFlow.value
    //当没有定位也没有缓存经纬度，直接回调
    if (location == null && TextUtils.isEmpty(WeatherManager.currentWeather?.lat) && TextUtils.isEmpty(
            WeatherManager.currentWeather?.lon
        )
    ) {
        withContext(Dispatchers.Main) {
            notifyWeatherNull(callback)
        }
        return
    }
    //当有天气缓存，走网络请求
    try {
        // The live location wins over the cache: a location latitude of 31.2 with a cached "30.0"
        // gives "31.2".
        val currentLatitude =
            location?.latitude?.toString()
                ?: WeatherManager.currentWeather?.lat

        val currentLongitude =
            location?.longitude?.toString()
                ?: WeatherManager.currentWeather?.lon

        val changeLocation = if (WeatherManager.currentWeather == null) {
            0
        } else {
            WeatherManager.hasLocationChanged(
                location?.latitude,
                location?.longitude,
                WeatherManager.currentWeather?.lat?.toDouble(),
                WeatherManager.currentWeather?.lon?.toDouble()
            )
        }

        // This is reached when, for example, there is no location and only one cached coordinate
        // is set.
        if (TextUtils.isEmpty(currentLatitude) || TextUtils.isEmpty(currentLongitude)) {
            withContext(Dispatchers.Main) {
                notifyWeatherEmpty(callback)
            }
            return
        }

        val params = WeatherManager.currentWeather?.params?.let {
            GsonHolder.gson.toJson(it)
        }

        //先从缓存取接口实例，没有则由 Retrofit 创建并缓存
        val className = WeatherApi::class.java.name
        var service = RetrofitManager.cache?.get(className)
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
        // If creation failed, service is null and this cast throws, which the outer catch turns
        // into a failure callback.
        val widgetApi = service as WeatherApi

        val result = widgetApi.searchWeather(
            currentLatitude!!, currentLongitude!!, params, changeLocation
        )
        // The cache update and the callback both run on the main thread.
        withContext(Dispatchers.Main) {
            cacheSearchedWeather(result, currentLatitude, currentLongitude, callback)
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            notifyWeatherFailed(callback)
        }
    }
}
