package com.bralerix.app.detail.widget.set

import android.text.TextUtils
import api.WidgetApi
import cn.OneArgFunction
import com.kk.widget.manager.WeatherRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.network.RetrofitManager
import qc.GsonHolder

/**
 * Every path ends in exactly one callback call on Main, with null when no coordinates exist or the
 * request fails.
 */
suspend fun fetchLocationWeather(callback: OneArgFunction) {
    val manager = WeatherRepository
    val location = manager.locationFlow.value
    // Without a fresh fix or cached coordinates there is nothing to query.
    if (location == null && TextUtils.isEmpty(
            manager.currentWeather?.lat
        ) && TextUtils.isEmpty(
            manager.currentWeather?.lon
        )
    ) {
        withContext(Dispatchers.Main) {
            searchWeatherNullResultA(callback)
        }
    } else {
        try {
            // A fresh fix wins over the cached coordinates, and each axis falls back on its own.
            val lat = location?.latitude?.toString() ?: manager.currentWeather?.lat
            val lon = location?.longitude?.toString() ?: manager.currentWeather?.lon
            // With no cached weather there is no earlier position to compare against, so 0 is
            // sent.
            val changed =
                if (manager.currentWeather == null) 0 else manager.hasLocationChanged(
                    location?.latitude,
                    location?.longitude,
                    manager.currentWeather?.lat?.toDouble(),
                    manager.currentWeather?.lon?.toDouble()
                )
            if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lon)) {
                withContext(Dispatchers.Main) {
                    searchWeatherNullResultB(callback)
                }
            } else {
                // Stays null when nothing is cached, so the request then carries no params.
                var params: String? = null
                manager.currentWeather?.params?.run {
                    params = GsonHolder.gson.toJson(this)
                }
                // reuse the cached service instance, creating and caching it on first use
                val className = WidgetApi::class.java.name
                var service = RetrofitManager.serviceMap?.get(className)
                if (service == null) {
                    try {
                        service = RetrofitManager.retrofit?.create(WidgetApi::class.java)
                        if (service != null) {
                            RetrofitManager.serviceMap?.put(className, service)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                val response = (service as WidgetApi).searchWeather(
                    lat!!, lon!!, params,
                    changed
                )
                withContext(Dispatchers.Main) {
                    searchWeatherSuccess(response, lat, lon, callback)
                }
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                searchWeatherNullResultC(callback)
            }
        }
    }
}
