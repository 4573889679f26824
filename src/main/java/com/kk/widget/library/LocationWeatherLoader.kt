/*
 * Loads weather for the newest known coordinates and reports the outcome to callback on the main
 * thread. The live location flow is tried first and the cached weather second. Missing coordinates
 * or any exception end in a null callback.
 */
package com.kk.widget.library

import android.text.TextUtils
import com.kk.widget.manager.WeatherManager
import com.kk.widget.model.WeatherBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.network.RetrofitManager
import api.WeatherApi
import util.GsonHolder

class LocationWeatherLoader(private val callback: (WeatherBean?) -> Unit) {

    suspend fun load() {
        val location = WeatherManager.locationFlow.value
        // Stops here only when the location and both cached coordinates are absent; a lone missing
        // latitude or longitude passes on to the emptiness check below.
        if (location == null && TextUtils.isEmpty(WeatherManager.currentWeather?.lat) &&
            TextUtils.isEmpty(WeatherManager.currentWeather?.lon)) {
            withContext(Dispatchers.Main) {
                SearchNullCallback(callback).notifyCallback()
            }
            return
        }
        try {
            // Each coordinate falls back on its own, e.g. a null location with cached lat "12.5"
            // gives lat "12.5".
            val lat = location?.latitude?.toString() ?: WeatherManager.currentWeather?.lat
            val lon = location?.longitude?.toString() ?: WeatherManager.currentWeather?.lon
            val isLocationChanged = if (WeatherManager.currentWeather == null) 0 else
                WeatherManager.hasLocationChanged(
                    location?.latitude, location?.longitude,
                    WeatherManager.currentWeather?.lat?.toDouble(),
                    WeatherManager.currentWeather?.lon?.toDouble()
                )
            if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lon)) {
                withContext(Dispatchers.Main) {
                    SearchFailureCallback(callback).notifyCallback()
                }
                return
            }
            val params = WeatherManager.currentWeather?.params?.let { GsonHolder.gson.toJson(it) }
            // Reuse the cached service instance, creating and caching it on first use
            val className = WeatherApi::class.java.name
            // Keyed by the interface's class name, so every load after the first reuses one
            // created service while the cache exists.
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
            // A null service makes this cast throw, and the outer catch turns that into a null
            // callback.
            val api = service as WeatherApi
            val result = api.searchWeather(lat!!, lon!!, params, isLocationChanged)
            withContext(Dispatchers.Main) {
                SearchResultSaver(result, lat!!, lon!!, callback)
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                SearchEmptyCallback(callback).notifyCallback()
            }
        }
    }
}
