/*
 * Requests weather for the freshest known coordinates, falling back to the cached weather's, and
 * reports each outcome through the callback on the main thread.
 */
package com.bralerix.app.detail.widget.set

import android.text.TextUtils
import api.WeatherApi
import app.network.RetrofitManager
import com.kk.widget.manager.WeatherManager
import com.kk.widget.model.WeatherBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import util.GsonHolder

suspend fun loadLocationWeather(callback: (WeatherBean?) -> Unit) {
    val manager = WeatherManager
    val latestLocation = manager.locationFlow.value

    // Returns early only with no fresh location and both cached coordinates empty; one empty
    // coordinate is caught by the later check.
    if (latestLocation == null && TextUtils.isEmpty(manager.currentWeather?.lat) && TextUtils.isEmpty(manager.currentWeather?.lon)) {
        withContext(Dispatchers.Main) {
            notifyCoordinatesMissing(callback)
        }
        return
    }

    try {
        // Prefer the fresh location, fall back to the coordinates of the cached weather
        val lat = latestLocation?.latitude?.toString() ?: manager.currentWeather?.lat
        val lon = latestLocation?.longitude?.toString() ?: manager.currentWeather?.lon

        val change = if (manager.currentWeather == null) 0 else {
            manager.hasLocationChanged(
                latestLocation?.latitude,
                latestLocation?.longitude,
                manager.currentWeather?.lat?.toDouble(),
                manager.currentWeather?.lon?.toDouble()
            )
        }

        // Example: no fresh location, cached lat "31.2", lon "" passes the first check but stops
        // here.
        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lon)) {
            withContext(Dispatchers.Main) {
                notifyLocationEmpty(callback)
            }
            return
        }

        val params = manager.currentWeather?.params?.let { GsonHolder.getGson().toJson(it) }
        // The !! cannot fail since isEmpty is true for null.
        val result = RetrofitManager.create<WeatherApi>()
            .searchWeather(lat!!, lon!!, params, change)

        withContext(Dispatchers.Main) {
            saveWeatherResult(result, lat, lon, callback)
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            notifyLocationError(callback)
        }
    }
}
