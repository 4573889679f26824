/*
 * Turns a location fix into a weather lookup and hands the result to onResult. A null fix starts
 * the same fallback as LocationFailureListener: requestLocationCoroutine when
 * "location_lm_timeout" is set, otherwise network-provider updates guarded by a timeout coroutine,
 * otherwise locationRequestSuspend. A non-null fix is first published to
 * WeatherManager.locationFlow. A coroutine on AppDispatchers.scope then calls
 * WeatherApi.searchWeather with the coordinates, the cached weather's params as JSON, and the
 * place-change flag from WeatherManager.hasLocationChanged. Success and every failure are reported
 * on the main dispatcher, through searchWeatherSuccess or searchWeatherNullResultB.
 */
package com.kk.widget.manager

import com.bralerix.app.detail.widget.set.searchWeatherSuccess
import com.bralerix.app.detail.widget.set.searchWeatherNullResultB
import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.text.TextUtils
import com.kk.widget.model.WeatherBean
import com.bralerix.application.AppContext
import util.AppDispatchers
import util.GsonHolder
import app.network.RetrofitManager
import api.WeatherApi
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class LocationUpdateHandler(
    private val onResult: (WeatherBean?) -> Unit
) : (Location?) -> Unit {

    /**
     * Implementing the function type lets an instance be passed wherever a (Location?) -> Unit is
     * expected, and it only forwards to onLocationChanged.
     */
    override fun invoke(location: Location?) = onLocationChanged(location)

    @SuppressLint("MissingPermission")
    fun onLocationChanged(location: Location?) {
        if (location == null) {
            // With no fix, a fix is looked for instead, and no weather request is made in this
            // call.
            if (GsonHolder.getBoolean("location_lm_timeout", false)) {
                AppDispatchers.scope.launch {
                    requestLocationCoroutine(onResult)
                }
            } else {
                // Held outside the try, so a failed request also stops its timeout.
                val job = Ref.ObjectRef<Job?>()
                try {
                    val locationManager = AppContext.get().getSystemService(
                        Context.LOCATION_SERVICE
                    ) as LocationManager
                    val providers = locationManager.getProviders(true)
                    val useNetwork = providers.contains(LocationManager.NETWORK_PROVIDER)
                    // Only the network provider is tried; without it locationRequestSuspend is used.
                    if (useNetwork) {
                        val timeoutFlag = Ref.BooleanRef()
                        val locationListener = WeatherLocationListener(
                            job,
                            timeoutFlag,
                            locationManager,
                            onResult
                        )
                        // The job is set before the request is made, so the catch below can cancel
                        // the timeout if requestLocationUpdates throws.
                        job.element = AppDispatchers.scope.launch {
                            locationTimeoutCoroutine(
                                timeoutFlag,
                                locationManager,
                                locationListener,
                                onResult
                            )
                        }
                        locationManager.requestLocationUpdates(
                            LocationManager.NETWORK_PROVIDER,
                            1000, 1f, locationListener
                        )
                    } else {
                        AppDispatchers.scope.launch {
                            locationRequestSuspend(onResult)
                        }
                    }
                } catch (e: Exception) {
                    // The job is null if the exception came before the timeout coroutine was
                    // launched.
                    job.element?.cancel()
                    AppDispatchers.scope.launch {
                        locationRequestSuspend(onResult)
                    }
                }
            }
        } else {
            // The fix is published before the query starts, so collectors see it even when the
            // weather request later fails.
            WeatherManager.locationFlow.value = location
            AppDispatchers.scope.launch {
                // Without a location, fall back to the coordinates of the cached weather
                if (location == null &&
                    TextUtils.isEmpty(WeatherManager.currentWeather?.lat) &&
                    TextUtils.isEmpty(WeatherManager.currentWeather?.lon)
                ) {
                    withContext(Dispatchers.Main) {
                        searchWeatherNullResultB(onResult)
                    }
                    return@launch
                }
                try {
                    // Coordinates are sent as the Double's toString text, for example 52.5 becomes
                    // "52.5".
                    val latitude = location?.latitude?.toString()
                        ?: WeatherManager.currentWeather?.lat
                    val longitude = location?.longitude?.toString()
                        ?: WeatherManager.currentWeather?.lon
                    val hasLocationChanged =
                        if (WeatherManager.currentWeather != null) {
                            WeatherManager.hasLocationChanged(
                                location?.latitude,
                                location?.longitude,
                                WeatherManager.currentWeather?.lat?.toDouble(),
                                WeatherManager.currentWeather?.lon?.toDouble()
                            )
                        } else {
                            0
                        }
                    if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
                        withContext(Dispatchers.Main) {
                            searchWeatherNullResultB(onResult)
                        }
                    } else {
                        // This is null when there is no cached weather or its params are null;
                        // otherwise it is the params serialized to JSON.
                        val params = WeatherManager.currentWeather?.params?.let {
                            GsonHolder.gson.toJson(it)
                        }
                        // Reuse the cached service instance or create it with Retrofit
                        val apiName = WeatherApi::class.java.name
                        // If RetrofitManager.cache is null, nothing is reused or stored, and if
                        // retrofit is null, api stays null.
                        var api: Any? = RetrofitManager.cache?.get(apiName)
                        if (api == null) {
                            try {
                                api = RetrofitManager.retrofit?.create(WeatherApi::class.java)
                                if (api != null) {
                                    RetrofitManager.cache?.put(apiName, api)
                                }
                            } catch (e: Exception) {
                                // A creation failure is only logged, and control still continues
                                // to the cast below.
                                e.printStackTrace()
                            }
                        }
                        // If api is still null, the cast throws, and the outer catch reports a
                        // null result to onResult.
                        val searchWeather = (api as WeatherApi).searchWeather(
                            latitude!!,
                            longitude!!,
                            params,
                            hasLocationChanged
                        )
                        // The result is handed over on the main thread together with the exact
                        // coordinates that were sent.
                        withContext(Dispatchers.Main) {
                            searchWeatherSuccess(
                                searchWeather, latitude, longitude, onResult
                            )
                        }
                    }
                } catch (e: Exception) {
                    // Any failure in reading the cache, creating the API or making the call ends
                    // in a null-result report on the main thread.
                    withContext(Dispatchers.Main) {
                        searchWeatherNullResultB(onResult)
                    }
                }
            }
        }
    }
}
