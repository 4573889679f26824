/*
 * Fetches weather for a location from WeatherApi.searchWeather and passes the response to
 * weatherResultCoroutine, which stores it in WeatherManager and calls back. Both overloads take
 * coordinates from a live location or, failing that, from the cached current weather. They then
 * compute a location-changed flag and send the cached params as JSON. Missing coordinates, blank
 * strings and any exception each end with a null callback. The first overload reads the location
 * from WeatherManager.locationFlow, while the second takes it as an argument and reuses a cached
 * service instance.
 */
package com.kk.widget.library

import android.location.Location
import android.text.TextUtils
import api.WeatherApi
import com.kika.network.bean.Result
import app.network.RetrofitManager
import com.kk.widget.manager.WeatherManager
import com.kk.widget.model.WeatherBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import util.GsonHolder

// Requests the weather for the current (or last cached) location and reports it to the callback on the main thread.
suspend fun locationRequestCoroutine(callback: (WeatherBean?) -> Unit) {
    val weatherManager = WeatherManager
    var loc: Location? = weatherManager.locationFlow.value
    if (loc == null) {
        // The early exit needs both cached lat and lon to be empty. If only one is empty, the
        // blank check further down returns instead.
        if (TextUtils.isEmpty(weatherManager.currentWeather?.lat) &&
            TextUtils.isEmpty(weatherManager.currentWeather?.lon)
        ) {
            return@locationRequestCoroutine locationFallbackCoroutine(callback)
        }
    }
    try {
        // A live location wins over the cache. For example, with loc null and a cached lat of
        // 31.2, latStr becomes 31.2.
        val latStr =
            loc?.latitude?.toString() ?: weatherManager.currentWeather?.lat
        val lonStr =
            loc?.longitude?.toString() ?: weatherManager.currentWeather?.lon
        val isAway: Int
        if (weatherManager.currentWeather == null)
            isAway = 0
        else {
            isAway = weatherManager.hasLocationChanged(
                loc?.latitude,
                loc?.longitude,
                weatherManager.currentWeather?.lat?.toDouble(),
                weatherManager.currentWeather?.lon?.toDouble()
            )
        }
        // This catches the case where one coordinate exists but the other is empty or null.
        if (TextUtils.isEmpty(latStr) || TextUtils.isEmpty(lonStr)) {
            return@locationRequestCoroutine nullCallbackCoroutine(callback)
        }
        // Cached request params are sent back as JSON. The value is null when there is no cached
        // weather or it has no params.
        val dateKey: String? = weatherManager.currentWeather?.params?.run {
            GsonHolder.getGson().toJson(this)
        }
        // The !! cannot throw here, because the blank check above already returned when either
        // string was null.
        val r: Result<*> = RetrofitManager.create<WeatherApi>().searchWeather(
            latStr!!, lonStr!!, dateKey, isAway
        )
        weatherResultCoroutine(r, latStr, lonStr, callback)
    } catch (e: Exception) {
        // Any failure, including the network call, turns into a null callback on the main thread.
        errorCallbackCoroutine(callback)
    }
}

/**
 * Same flow as the overload above, except the location is passed in and each callback is wrapped
 * in an extra switch to the main thread.
 */
suspend fun locationRequestCoroutine(location: Location?, update: (WeatherBean?) -> Unit) {
    if (location == null) {
        //没有定位，也没有缓存的经纬度
        if (TextUtils.isEmpty(WeatherManager.currentWeather?.lat) && TextUtils.isEmpty(WeatherManager.currentWeather?.lon)) {
            withContext(Dispatchers.Main) {
                emptyLocationCoroutine(update)
            }
            return
        }
    }
    try {
        val locationCity = if (location == null) WeatherManager.currentWeather?.lat else location.latitude.toString()//纬度
        val addressUrl = if (location == null) WeatherManager.currentWeather?.lon else location.longitude.toString()
        // Holds 0 when nothing is cached, otherwise the hasLocationChanged result; it is sent as
        // the last searchWeather argument.
        val sameLocationCity = if (WeatherManager.currentWeather == null) 0 else WeatherManager.hasLocationChanged(
                location?.latitude,
                location?.longitude,
                WeatherManager.currentWeather?.lat?.toDouble(),
                WeatherManager.currentWeather?.lon?.toDouble()
        )
        if (TextUtils.isEmpty(locationCity) || TextUtils.isEmpty(addressUrl)) {
            withContext(Dispatchers.Main) {
                nullCallbackCoroutine(update)
            }
            return
        }
        val json = WeatherManager.currentWeather?.params?.let { GsonHolder.gson.toJson(it) }
        //先从缓存中取接口实例，没有再由 Retrofit 创建
        val className = WeatherApi::class.java.name
        // The WeatherApi instance is cached under its class name, so later calls skip Retrofit
        // creation.
        var service = RetrofitManager.cache?.get(className)
        if (service == null) {
            try {
                service = RetrofitManager.retrofit?.create(WeatherApi::class.java)
                if (service != null) {
                    // The service is stored only when creation returned non-null, so a failed
                    // attempt is retried on the next call.
                    RetrofitManager.cache?.put(className, service)
                }
            } catch (e: Exception) {
                // A failed create leaves service null, so the cast below throws and the outer
                // catch reports null.
                e.printStackTrace()
            }
        }
        val result = (service as WeatherApi).searchWeather(
                locationCity!!,
                addressUrl!!,
                json,
                sameLocationCity
        )
        withContext(Dispatchers.Main) {
            weatherResultCoroutine(result, locationCity, addressUrl, update)
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            errorCallbackCoroutine(update)
        }
    }

}
