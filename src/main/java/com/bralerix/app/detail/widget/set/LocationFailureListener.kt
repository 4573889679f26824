/*
 * Handles a failed Play services location request by trying the platform network provider, and
 * failing that a cached position, then fetching weather for it. A location listener and a
 * ten-second timeout coroutine share a located flag: the listener hands its first fix to
 * LocationResultCallback, and the timeout reports null only if no fix came. The cached-position
 * path runs on the background scope. It invokes the callback on the main thread, either with null
 * when no coordinates, service or response can be had, or through saveWeatherResult with the
 * fetched result.
 */
package com.bralerix.app.detail.widget.set

import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.text.TextUtils
import app.network.RetrofitManager
import api.WeatherApi
import com.google.android.gms.tasks.OnFailureListener
import com.kk.widget.manager.WeatherManager
import com.kk.widget.model.WeatherBean
import com.bralerix.application.AppContext
import util.AppDispatchers
import util.GsonHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Fallback for a failed Play services location request. The callback receives the weather, or
 * null when nothing can be found.
 */
class LocationFailureListener(private val callback: (WeatherBean?) -> Unit) : OnFailureListener {

    /**
     * The null and fetched-weather results are switched to Dispatchers.Main before the callback
     * runs, so it never runs on the background scope.
     */
    override fun onFailure(exception: Exception) {
        // When the stored location_lm_timeout flag is true, both the provider request and the
        // cached fallback are skipped and the caller simply receives null.
        if (GsonHolder.getBoolean("location_lm_timeout", false)) {
            AppDispatchers.scope.launch {
                withContext(Dispatchers.Main) {
                    callback(null)
                }
            }
        } else {
            // Held outside the try, so a failed request also stops its timeout.
            var timeoutJob: Job? = null
            try {
                val locationManager = AppContext.get().getSystemService(Context.LOCATION_SERVICE) as LocationManager
                // getProviders(true) returns only enabled providers, so a disabled network
                // provider takes the throw branch below.
                val providers: List<String> = locationManager.getProviders(true)
                if (providers.contains("network")) {
                    // Set by the listener and read by the timeout, so a timeout firing after a fix
                    // arrived does not also report null.
                    var located = false
                    val listener = object : LocationListener {
                        override fun onLocationChanged(location: Location) {
                            located = true
                            timeoutJob?.cancel()
                            locationManager.removeUpdates(this)
                            LocationResultCallback(callback)(location)
                        }
                    }
                    // Assigned before requestLocationUpdates is called, so the listener can
                    // already cancel it on its first fix.
                    timeoutJob = AppDispatchers.scope.launch {
                        // Stop waiting for the network provider if no fix arrives in time
                        delay(10_000L)
                        if (!located) {
                            locationManager.removeUpdates(listener)
                            withContext(Dispatchers.Main) {
                                callback(null)
                            }
                        }
                    }
                    // Updates come at most every 1000 ms or 1 m of movement, but the listener
                    // unregisters itself after the first fix. If this call throws, the catch
                    // cancels the timeout and falls back to cached data.
                    locationManager.requestLocationUpdates("network", 1000L, 1.0f, listener)
                } else {
                    // Without the network provider, the cached positions below are used instead.
                    throw IllegalStateException("Network location provider is disabled")
                }
            } catch (e: Exception) {
                timeoutJob?.cancel()
                // The fallback reads shared cached state and makes the network call off the main
                // thread, switching back only to report.
                AppDispatchers.scope.launch {
                    val manager = WeatherManager
                    val location: Location? = manager.locationFlow.value
                    // Gives up only when there is no current location and both saved coordinates
                    // are empty. If only one saved coordinate is set, it passes here and is caught
                    // by the emptiness check below.
                    if (location == null &&
                        TextUtils.isEmpty(manager.currentWeather?.lat) &&
                        TextUtils.isEmpty(manager.currentWeather?.lon)
                    ) {
                        withContext(Dispatchers.Main) {
                            callback(null)
                        }
                        return@launch
                    }
                    try {
                        // Prefer the current location, fall back to the saved weather position
                        val lat = location?.latitude?.toString() ?: manager.currentWeather?.lat
                        val lon = location?.longitude?.toString() ?: manager.currentWeather?.lon
                        val distance = if (manager.currentWeather == null) {
                            0
                        } else {
                            manager.hasLocationChanged(
                                location?.latitude,
                                location?.longitude,
                                manager.currentWeather?.lat?.toDouble(),
                                manager.currentWeather?.lon?.toDouble()
                            )
                        }
                        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lon)) {
                            withContext(Dispatchers.Main) {
                                callback(null)
                            }
                            return@launch
                        }
                        // Stays null when there is no saved weather or it has no params; otherwise
                        // the params are serialized with the shared Gson.
                        var paramsJson: String? = null
                        manager.currentWeather?.params?.let {
                            paramsJson = GsonHolder.gson.toJson(it)
                        }

                        // Reuse the cached service or create it through Retrofit
                        val className = WeatherApi::class.java.name
                        // The service is keyed by the interface's class name, and a newly created
                        // one is stored under the same key for later calls.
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
                            // Neither the cache nor Retrofit produced a service; this throw lands
                            // in the enclosing catch, which reports null.
                            if (service == null) {
                                throw NullPointerException("null cannot be cast to non-null type com.kk.widget.api.WeatherApi")
                            }
                        }
                        val api = service as WeatherApi
                        // The !! assertions hold because the emptiness check above returned early
                        // for null or empty coordinates; any request failure is caught below and
                        // reported as null.
                        val result = api.searchWeather(lat!!, lon!!, paramsJson, distance)
                        // The coordinates passed on are the ones queried, which may come from the
                        // saved weather rather than a fresh fix.
                        withContext(Dispatchers.Main) {
                            saveWeatherResult(result, lat!!, lon!!, callback)
                        }
                    } catch (e: Exception) {
                        withContext(Dispatchers.Main) {
                            callback(null)
                        }
                    }
                }
            }
        }
    }
}
