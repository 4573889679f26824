/*
 * Turns a location result into a weather update delivered through a callback. A null location
 * starts a network-provider request guarded by a ten-second timeout. The first fix re-enters with
 * a fresh instance, while a timeout persists a flag that makes later null locations fail at once.
 * A non-null location is published to WeatherManager's location flow, then a background coroutine
 * calls the weather API and caches the response. Each outcome path shown reaches the callback on
 * the main thread, with null meaning failure.
 */
package com.kk.widget.library

import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.text.TextUtils
import com.kk.widget.manager.WeatherManager
import com.kk.widget.model.WeatherBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.network.RetrofitManager
import api.WeatherApi
import com.bralerix.application.AppContext
import util.AppDispatchers
import util.GsonHolder

/**
 * Implements the (Location?) -> Unit function type so it can be passed as a location callback,
 * carrying the weather callback into every re-entry.
 */
class StartLocationCallback(
    private val callback: (WeatherBean?) -> Unit
) : (Location?) -> Unit {

    override fun invoke(location: Location?) {
        if (location == null) {
            val weatherManager = WeatherManager
            // A previous network location request timed out
            if (GsonHolder.getBoolean("location_lm_timeout", false)) {
                // While the stored flag is true, no provider is asked and failure is reported
                // immediately.
                AppDispatchers.scope.launch {
                    withContext(Dispatchers.Main) {
                        notifyLocationFailure(callback)
                    }
                }
            } else {
                // Declared outside the try so both the listener and the catch block can cancel the
                // timeout.
                var job: Job? = null
                try {
                    val mLocationManager =
                        AppContext.get().getSystemService(Context.LOCATION_SERVICE) as LocationManager
                    val providers: List<String> = mLocationManager.getProviders(true)
                    // Only the network provider is accepted; if it is not enabled, a location
                    // failure is reported and no listener is registered.
                    val locationProvider = when {
                        providers.contains(LocationManager.NETWORK_PROVIDER) -> LocationManager.NETWORK_PROVIDER
                        else -> {
                            AppDispatchers.scope.launch {
                                withContext(Dispatchers.Main) {
                                    notifyLocationFailure(callback)
                                }
                            }
                            return
                        }
                    }
                    // Shared between the listener and the timeout coroutine to tell whether a fix
                    // arrived in time.
                    var isLocated = false
                    val mLocationListener = object : LocationListener {
                        override fun onLocationChanged(location: Location) {
                            isLocated = true
                            // Unregisters after the first fix and cancels the pending timeout so
                            // it does not also report failure.
                            mLocationManager.removeUpdates(this)
                            if (job?.isActive == true) {
                                job?.cancel()
                            }
                            // Re-enters with a non-null fix, which takes the publish-and-fetch
                            // path below.
                            StartLocationCallback(callback).invoke(location)
                        }

                        override fun onProviderDisabled(provider: String) {
                        }

                        override fun onProviderEnabled(provider: String) {
                        }

                        @Deprecated("Deprecated in Java")
                        override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
                        }
                    }
                    // Launched before requesting updates so the ten-second window covers the whole
                    // wait; a miss persists the timeout flag for later calls.
                    job = AppDispatchers.scope.launch {
                        // 如果超过十秒就取消
                        delay(10_000L)
                        if (!isLocated) {
                            GsonHolder.putBoolean("location_lm_timeout", true)
                            mLocationManager.removeUpdates(mLocationListener)
                            withContext(Dispatchers.Main) {
                                notifyLocationFailure(callback)
                            }
                        }
                    }
                    // Requests updates at most every 1000 ms or 1 m, but only the first is used
                    // because the listener unregisters itself.
                    mLocationManager.requestLocationUpdates(
                        locationProvider,
                        1000,
                        1f,
                        mLocationListener
                    )
                } catch (e: Exception) {
                    // Setup errors, such as a SecurityException when location permission is
                    // missing, cancel the timeout and report a location failure.
                    job?.cancel()
                    AppDispatchers.scope.launch {
                        withContext(Dispatchers.Main) {
                            notifyLocationFailure(callback)
                        }
                    }
                }
            }
            // The null branch never fetches weather itself; a later fix does that through
            // re-entry.
            return
        } else {
            val weatherManager = WeatherManager
            weatherManager.locationFlow.value = location
        }

        AppDispatchers.scope.launch {
            val weatherManager = WeatherManager
            if (location == null && TextUtils.isEmpty(weatherManager.currentWeather?.lat) && TextUtils.isEmpty(
                    weatherManager.currentWeather?.lon
                )
            ) {
                withContext(Dispatchers.Main) {
                    notifyLocationFailure(callback)
                }
                return@launch
            }

            try {
                val lat = location.latitude.toString()
                val lon = location.longitude.toString()
                // 0 when nothing is cached; otherwise the new fix is compared with the cached
                // coordinates, and a non-numeric cached value throws and ends as a fetch failure.
                val changed = when {
                    weatherManager.currentWeather == null -> 0
                    else -> weatherManager.hasLocationChanged(
                        location.latitude,
                        location.longitude,
                        weatherManager.currentWeather?.lat?.toDouble(),
                        weatherManager.currentWeather?.lon?.toDouble()
                    )
                }
                if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lon)) {
                    withContext(Dispatchers.Main) {
                        notifyEmptyWeather(callback)
                    }
                    return@launch
                }
                // Cached request params are sent back as JSON, or null when there is no cached
                // weather or params.
                val json = when {
                    weatherManager.currentWeather?.params != null -> GsonHolder.getGson().toJson(
                        weatherManager.currentWeather?.params
                    )
                    else -> null
                }
                // Reuse the cached service instance or create it through Retrofit
                val className = WeatherApi::class.java.name
                // A missing cache or a failed create leaves service null; the cast below then
                // throws, and the outer catch reports a fetch failure.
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
                val api = service as WeatherApi
                // The request runs on the app scope; only caching and the callback switch to the
                // main thread.
                val response = api.searchWeather(lat, lon, json, changed)
                withContext(Dispatchers.Main) {
                    cacheWeatherAndNotify(response, lat, lon, callback)
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    notifyFetchFailure(callback)
                }
            }
        }
    }
}
