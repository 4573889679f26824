/*
 * Requests weather for the latest location, or for the coordinates cached in the current weather
 * when there is no location. It sends the result to the callback on the main dispatcher.
 * Coordinates are chosen first, then a change value is computed, the service is found or created,
 * and searchWeather runs before saveWeatherResult. Each early exit, and any exception, passes null
 * to the callback.
 */
package com.bralerix.app.detail.widget.set

import android.text.TextUtils
import com.kk.widget.manager.WeatherManager
import com.kk.widget.model.WeatherBean
import kotlinx.coroutines.Dispatchers
import app.network.RetrofitManager
import api.WeatherApi
import util.GsonHolder

internal suspend fun locationWeatherFetch(f: (WeatherBean?) -> Unit) {
    val mWeatherManager = WeatherManager

    val location = mWeatherManager.locationFlow.value
    if (location == null) {
        val weatherBean = mWeatherManager.currentWeather
        // Exits here only when both cached coordinates are empty. If just one is set, the later
        // empty check reports an error instead.
        if (TextUtils.isEmpty(weatherBean?.lat) && TextUtils.isEmpty(weatherBean?.lon)) {
            kotlinx.coroutines.withContext(Dispatchers.Main) {
                notifyCallbackEmpty(f)
            }
            return // Returns a Unit inside locationWeatherFetch
        }
    }

    try {
        val weatherBean = mWeatherManager.currentWeather
        // A live location wins over cached values. With no location and cached lat "12.5", lat
        // becomes "12.5".
        val lat = location?.latitude?.toString() ?: weatherBean?.lat
        val lon = location?.longitude?.toString() ?: weatherBean?.lon

        val isChanged = if (mWeatherManager.currentWeather == null) {
            0
        } else {
            mWeatherManager.hasLocationChanged(
                location?.latitude,
                location?.longitude,
                weatherBean?.lat?.toDouble(),
                weatherBean?.lon?.toDouble()
            )
        }

        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lon)) {
            kotlinx.coroutines.withContext(Dispatchers.Main) {
                notifyCallbackError(f)
            }
            return // Exits early if lat or lon is empty
        }

        val params = weatherBean?.params?.let { GsonHolder.getGson().toJson(it) }

        // Reuse the cached API service or create it from Retrofit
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
        // A null service makes this cast throw, and the outer catch turns that into a failure
        // callback.
        val api = service as WeatherApi

        val result = api.searchWeather(lat!!, lon!!, params, isChanged)

        kotlinx.coroutines.withContext(Dispatchers.Main) {
            saveWeatherResult(result, lat, lon, f)
        }
    } catch (e: Exception) {
        kotlinx.coroutines.withContext(Dispatchers.Main) {
            notifyCallbackFailure(f)
        }
    }
}
