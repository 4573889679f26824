/*
 * Launches an eight-second watchdog that, if the location request has not been handled by then,
 * stops location updates, records a timeout flag and falls back to a weather search using the
 * latest fix or cached coordinates. Results go through storeSearchedWeather, and every failure
 * path passes null to the callback via a notifyWeatherNull variant, always on the main thread.
 * hasHandled is shared state: setting it to true before the delay ends skips the whole fallback.
 */
package com.kk.widget.library

import android.location.LocationListener
import android.location.LocationManager
import api.WeatherApi
import app.network.RetrofitManager
import com.kk.widget.manager.WeatherManager
import com.kk.widget.model.WeatherBean
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import util.AppDispatchers
import util.GsonHolder

fun CoroutineScope.performSearch(
    hasHandled: Ref.BooleanRef,
    locationManager: LocationManager,
    listener: LocationListener,
    callback: (WeatherBean?) -> Unit,
) = launch {
    // Waits 8000 ms; cancelling the returned Job during this wait drops the fallback.
    delay(8000)

    // 超时兜底
    if (!hasHandled.element) {
        // Unregisters the listener so a late fix cannot also report after the fallback has
        // started.
        locationManager.removeUpdates(listener)

        GsonHolder.putBoolean("location_lm_timeout", true)

        // Runs in a separate scope, so cancelling this Job after the delay does not stop the
        // search.
        AppDispatchers.scope.launch {
            // Without a fix and without cached coordinates there is nothing to search for
            val location = WeatherManager.locationFlow.value ?: if (WeatherManager.currentWeather?.lat.isNullOrEmpty()
                && WeatherManager.currentWeather?.lon.isNullOrEmpty()
            ) {
                withContext(Dispatchers.Main) {
                    notifyWeatherNullThird(callback)
                }
                return@launch
            } else null

            try {
                val lat: String? = location?.latitude?.toString()
                    ?: WeatherManager.currentWeather?.lat

                val lon: String? = location?.longitude?.toString()
                    ?: WeatherManager.currentWeather?.lon
                // 0 when nothing is cached; otherwise compares the fix with the cached
                // coordinates, passing null fix values when only the cache exists.
                val changedLocation: Int =
                    if (WeatherManager.currentWeather == null) 0
                    else WeatherManager.hasLocationChanged(
                        location?.latitude,
                        location?.longitude,
                        WeatherManager.currentWeather?.lat?.toDouble(),
                        WeatherManager.currentWeather?.lon?.toDouble()
                    )
                if (lat.isNullOrEmpty() || lon.isNullOrEmpty()) {
                    withContext(Dispatchers.Main) {
                        notifyWeatherNull(callback)
                    }
                    return@launch
                }
                val param =
                    WeatherManager.currentWeather?.params?.let { GsonHolder.gson.toJson(it) }

                // 网络请求
                val api = RetrofitManager.getApiImpl(WeatherApi::class.java)
                val result = api.searchWeather(lat, lon, param, changedLocation)

                withContext(Dispatchers.Main) {
                    // 数据存储
                    storeSearchedWeather(result, lat, lon, callback)
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    // 兜底
                    notifyWeatherNullSecond(callback)
                }
            }
        }
    }
}
