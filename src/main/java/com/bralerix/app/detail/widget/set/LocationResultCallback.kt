/*
 * Turns a location fix into a weather lookup whose result goes to the given callback. A null fix
 * either reports failure on the main thread, when a stored flag is set or the network provider is
 * off, or starts network location updates. In that case WeatherLocationListener and a timeout
 * coroutine share one job reference and one handled flag. A non-null fix is published to
 * WeatherManager.locationFlow. A background coroutine then resolves a cached or newly created
 * WeatherApi, calls searchWeather and hands the outcome to the callback on the main thread.
 */
package com.bralerix.app.detail.widget.set

import android.content.Context
import android.location.Location
import android.location.LocationManager
import com.kk.widget.manager.WeatherManager
import com.kk.widget.model.WeatherBean
import api.WeatherApi
import app.network.RetrofitManager
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.bralerix.application.AppContext
import com.google.android.gms.tasks.OnSuccessListener
import util.AppDispatchers
import util.GsonHolder

/**
 * Works both as a plain function and as a Play services success listener, and onSuccess only
 * forwards to invoke.
 */
class LocationResultCallback(private val callback: (WeatherBean?) -> Unit) :
    (Location?) -> Unit, OnSuccessListener<Location?> {
    override fun onSuccess(location: Location?) = invoke(location)


    override fun invoke(location: Location?) {
        if (location == null) {
            // A stored boolean flag that defaults to false; when it is true, no new location
            // request is made and failure is reported at once.
            if (GsonHolder.getBoolean("location_lm_timeout", false)) {
                AppDispatchers.scope.launch { withContext(Dispatchers.Main) { notifyLocationError(callback) } }
            } else {
                // Held outside the try, so a failed request also stops its timeout.
                val jobRef = Ref.ObjectRef<Job?>()
                try {
                    val locationManager =
                        AppContext.get().getSystemService(Context.LOCATION_SERVICE) as LocationManager
                    val providers = locationManager.getProviders(true)

                    // If the network provider is not enabled, failure is reported at once.
                    if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
                        // The same flag object goes to both the listener and the timeout
                        // coroutine, so they see one shared value.
                        val isLocationHandled = Ref.BooleanRef()
                        val locationListener =
                            WeatherLocationListener(jobRef, isLocationHandled, locationManager, callback)

                        // The timeout job is assigned before requestLocationUpdates is called, so
                        // jobRef already holds it when any update can arrive.
                        jobRef.element = AppDispatchers.scope.launch {
                            locationTimeout(isLocationHandled, locationManager, locationListener, callback)
                        }

                        // 请求更新，设置最小时间为 1 秒，最小距离为 1 米
                        locationManager.requestLocationUpdates(
                            LocationManager.NETWORK_PROVIDER,
                            1000,
                            1f,
                            locationListener
                        )
                    } else {
                        AppDispatchers.scope.launch { withContext(Dispatchers.Main) { notifyLocationError(callback) } }
                    }
                } catch (e: Exception) {
                    // Still null if the exception came before the timeout job was launched.
                    jobRef.element?.cancel()
                    AppDispatchers.scope.launch { withContext(Dispatchers.Main) { notifyLocationError(callback) } }
                }
            }
            return
        }
        // Observers of locationFlow get the raw fix before the network lookup starts.
        WeatherManager.locationFlow.value = location
        AppDispatchers.scope.launch {
            WeatherManager.apply {
                if (location == null && currentWeather?.lat.isNullOrEmpty() && currentWeather?.lon.isNullOrEmpty()) {
                    withContext(Dispatchers.Main) { searchWeatherNotifyCoroutine(callback) }
                } else {
                    try {
                        // The double becomes text, so 39.9 becomes "39.9"; the coordinates cached
                        // in currentWeather are used only when the fix gives none.
                        val lat = location?.latitude?.toString() ?: currentWeather?.lat
                        val lon = location?.longitude?.toString() ?: currentWeather?.lon

                        // Without cached weather there is nothing to compare against, and
                        // isNeedUpdate falls back to 0.
                        val isNeedUpdate = currentWeather?.run {
                            hasLocationChanged(
                                location?.latitude, location?.longitude,
                                currentWeather?.lat?.toDouble(), currentWeather?.lon?.toDouble()
                            )
                        } ?: 0
                        // Missing coordinates end with a null result for the callback instead of a
                        // request.
                        if (lat.isNullOrEmpty() || lon.isNullOrEmpty()) {
                            withContext(Dispatchers.Main) { searchWeatherCallbackCoroutine(callback) }
                            return@launch
                        }
                        // Parameters from the cached weather are sent as a JSON string, or as null
                        // when there are none.
                        val paramsJson = currentWeather?.params?.let {
                            GsonHolder.gson.toJson(it)
                        }
                        // 优先取缓存的接口实例，没有则通过 Retrofit 创建并缓存
                        val className = WeatherApi::class.java.name
                        // The cache is keyed by the WeatherApi class name, so later lookups reuse
                        // one created service.
                        var service = RetrofitManager.cache?.get(className)
                        if (service == null) {
                            try {
                                service = RetrofitManager.retrofit?.create(WeatherApi::class.java)
                                if (service != null) {
                                    RetrofitManager.cache?.put(className, service)
                                }
                            } catch (e: Exception) {
                                // A failure to create the service is only logged here, and service
                                // stays null.
                                e.printStackTrace()
                            }
                        }
                        val api = service as WeatherApi
                        val result = api.searchWeather(lat, lon, paramsJson, isNeedUpdate)
                        withContext(Dispatchers.Main) {
                            saveWeatherResult(
                                result,
                                lat,
                                lon,
                                callback
                            )
                        }
                    } catch (e: Exception) {
                        // Any exception from building the request or from the API call ends in
                        // this single failure callback.
                        withContext(Dispatchers.Main) { searchWeatherFailCoroutine(callback) }
                    }
                }
            }
        }
    }
}
