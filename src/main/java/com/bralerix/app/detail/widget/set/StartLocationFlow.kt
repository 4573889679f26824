/*
 * Searches weather for the current location, or for the coordinates stored on the current weather
 * when no location is available. It reports through the callback on the main dispatcher. When
 * there are no coordinates, a coordinate is empty or an exception is thrown, the matching notify
 * helper passes null. On success, WeatherManager state and cache are updated before the callback
 * runs.
 */
package com.bralerix.app.detail.widget.set

import android.text.TextUtils
import api.WeatherApi
import com.kk.widget.manager.WeatherManager
import com.kk.widget.model.WeatherBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.network.RetrofitManager
import util.GsonHolder

suspend fun startLocationFlow(callback: (WeatherBean?) -> Unit) {
    val instance = WeatherManager
    var location = instance.locationFlow.value

    // Without a current location, cached coordinates are needed to search
    if (location != null || !TextUtils.isEmpty(instance.currentWeather?.lat) || !TextUtils.isEmpty(instance.currentWeather?.lon)) {
        try {
            val lat = if (location != null) {
                location.latitude.toString()
            } else {
                instance.currentWeather?.lat
            }
            val lng = if (location != null) {
                location.longitude.toString()
            } else {
                instance.currentWeather?.lon
            }

            // changed is 0 when no weather is stored. Otherwise the new values, null without a
            // location, are compared with the stored strings parsed to doubles. A non-numeric
            // stored value throws and ends in the catch.
            val changed = if (instance.currentWeather != null) {
                val newLat = if (location != null) location.latitude else null
                val newLon = if (location != null) location.longitude else null
                val oldLat = instance.currentWeather?.lat?.toDouble()
                val oldLon = instance.currentWeather?.lon?.toDouble()
                instance.hasLocationChanged(newLat, newLon, oldLat, oldLon)
            } else 0

            if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng)) {
                withContext(Dispatchers.Main) {
                    notifyLocationEmpty(callback)
                }
                return
            }

            val params = instance.currentWeather?.params
            var paramsJson = if (params != null) GsonHolder.gson.toJson(params) else null
            val widgetApi = RetrofitManager.create<WeatherApi>()
            // The !! assertions cannot fail here, because the check above returned when either
            // value was null or empty.
            val result = widgetApi.searchWeather(lat!!, lng!!, paramsJson, changed)
            withContext(Dispatchers.Main) {
                instance.lastTime = System.currentTimeMillis()
                GsonHolder.saveLong(instance.lastTimeKey, instance.lastTime)
                instance.currentWeather = result.data as WeatherBean?
                instance.currentWeather?.lat = lat
                instance.currentWeather?.lon = lng
                instance.saveWeatherCache()
                callback.invoke(instance.currentWeather)
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                notifyLocationError(callback)
            }
        }
    } else {
        withContext(Dispatchers.Main) {
            notifyCoordinatesMissing(callback)
        }
    }
}
