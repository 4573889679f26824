/*
 * Turns a location fix into a weather search whose outcome is handed to the update callback. When
 * a fix arrives, the listener cancels the job in the shared holder, sets the shared isCallback
 * flag and publishes the fix to WeatherManager.locationFlow. It then launches a coroutine that
 * takes coordinates from the fix or the cached currentWeather, calls WeatherApi.searchWeather and
 * reports through one of the searchWeather helpers on the main thread. The listener unregisters
 * itself after the first delivery. An empty batch runs the same search with the last location
 * stored in locationFlow.
 */
package com.kk.widget.manager

import com.bralerix.app.detail.widget.set.searchWeatherSuccess
import com.bralerix.app.detail.widget.set.searchWeatherNullResultC
import com.bralerix.app.detail.widget.set.searchWeatherNullResultB
import com.bralerix.app.detail.widget.set.searchWeatherNullResultA
import android.location.Location
import android.location.LocationManager
import android.text.TextUtils
import androidx.core.location.LocationListenerCompat
import com.kk.widget.model.WeatherBean
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.network.RetrofitManager
import api.WeatherApi
import util.AppDispatchers
import util.GsonHolder

/**
 * job and isCallback are Ref holders, so whoever built this listener sees the writes made here.
 */
class WeatherLocationListener(
    private val job: Ref.ObjectRef<Job?>,
    private val isCallback: Ref.BooleanRef,
    private val locationManager: LocationManager,
    private val update: (weatherBean: WeatherBean?) -> Unit
) : LocationListenerCompat {
    override fun onLocationChanged(location: Location) {
        // Cancels the job in the shared holder so it does not run alongside the search started
        // below.
        job.element?.cancel()
        isCallback.element = true
        // Storing the fix here lets the empty-batch path reuse it later.
        WeatherManager.locationFlow.value = location
        AppDispatchers.scope.launch {
            val weatherManager = WeatherManager
            val latitude: String?
            val longitude: String?
            val isModify: Int
            if (location == null && TextUtils.isEmpty(weatherManager.currentWeather?.lat) && TextUtils.isEmpty(
                    weatherManager.currentWeather?.lon
                )
            ) {
                withContext(Dispatchers.Main) {
                    searchWeatherNullResultA(update)
                }
                return@launch
            }
            try {
                // Coordinates from the fix take priority over the cached strings, so a fix of
                // 31.2, 121.5 sends "31.2" and "121.5".
                latitude = location?.latitude?.toString() ?: weatherManager.currentWeather?.lat
                longitude = location?.longitude?.toString() ?: weatherManager.currentWeather?.lon
                isModify = if (weatherManager.currentWeather == null) {
                    0
                } else {
                    weatherManager.hasLocationChanged(
                        location?.latitude, location?.longitude,
                        weatherManager.currentWeather?.lat?.toDouble(), weatherManager.currentWeather?.lon?.toDouble()
                    )
                }
                // Empty coordinates end the search with result B instead of calling the API.
                if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
                    withContext(Dispatchers.Main) {
                        searchWeatherNullResultB(update)
                    }
                    return@launch
                }
                // The cached params are sent as JSON. The value is null when there is no cached
                // weather or it has no params.
                val params = weatherManager.currentWeather?.params?.let {
                    GsonHolder.gson.toJson(
                        it
                    )
                }
                // The !! operators hold because the check above already rejected null or empty
                // coordinates.
                val result = RetrofitManager.getApiImpl(WeatherApi::class.java)
                    .searchWeather(latitude!!, longitude!!, params, isModify)
                // The result is delivered on Main because the update callback is invoked from
                // there.
                withContext(Dispatchers.Main) {
                    searchWeatherSuccess(result, latitude, longitude, update)
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    searchWeatherNullResultC(update)
                }
            }
        }
        // This runs as soon as the coroutine is launched, not when the search ends, so later fixes
        // never start a second search.
        locationManager.removeUpdates(this)
    }

    override fun onLocationChanged(locations: MutableList<Location>) {
        // Only the newest location of a non-empty batch goes to the single-location override, so
        // the batch is handled once.
        locations.lastOrNull()?.let { onLocationChanged(it) }
        // An empty batch falls back to the last known location.
        if (locations.isNotEmpty()) {
            return
        }
        // This path repeats the single-fix search, but it unregisters before launching the
        // coroutine.
        job.element?.cancel()
        isCallback.element = true
        locationManager.removeUpdates(this)
        AppDispatchers.scope.launch {
            val weatherManager = WeatherManager
            // This is the last fix the single-location override published, or null if none
            // arrived. Null with no cached coordinates leads to result A.
            val location = weatherManager.locationFlow.value
            val latitude: String?
            val longitude: String?
            val isModify: Int
            if (location == null && TextUtils.isEmpty(weatherManager.currentWeather?.lat) && TextUtils.isEmpty(
                    weatherManager.currentWeather?.lon
                )
            ) {
                withContext(Dispatchers.Main) {
                    searchWeatherNullResultA(update)
                }
                return@launch
            }
            try {
                latitude = location?.latitude?.toString() ?: weatherManager.currentWeather?.lat
                longitude = location?.longitude?.toString() ?: weatherManager.currentWeather?.lon
                isModify = if (weatherManager.currentWeather == null) {
                    0
                } else {
                    weatherManager.hasLocationChanged(
                        location?.latitude, location?.longitude,
                        weatherManager.currentWeather?.lat?.toDouble(), weatherManager.currentWeather?.lon?.toDouble()
                    )
                }
                if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
                    withContext(Dispatchers.Main) {
                        searchWeatherNullResultB(update)
                    }
                    return@launch
                }
                val params = weatherManager.currentWeather?.params?.let {
                    GsonHolder.gson.toJson(
                        it
                    )
                }
                val result = RetrofitManager.getApiImpl(WeatherApi::class.java)
                    .searchWeather(latitude!!, longitude!!, params, isModify)
                withContext(Dispatchers.Main) {
                    searchWeatherSuccess(result, latitude, longitude, update)
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    searchWeatherNullResultC(update)
                }
            }
        }
    }
}
