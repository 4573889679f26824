/*
 * Reacts to a failed location task by choosing another way to fetch weather, and every outcome
 * reaches the supplied callback. If the stored "location_lm_timeout" flag is set, it goes straight
 * to the fallback coroutine. Otherwise it asks the platform LocationManager for one network fix. A
 * timeout job and a shared flag race that request, and the listener and the waiter both read the
 * flag. If the network provider is off, the fallback runs. If setup throws, weather is requested
 * with the last flow location or the cached weather coordinates.
 */
package com.kk.widget.library

import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.text.TextUtils
import api.WeatherApi
import app.network.RetrofitManager
import com.google.android.gms.tasks.OnFailureListener
import com.kk.widget.manager.WeatherManager
import com.kk.widget.model.WeatherBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.bralerix.application.AppContext
import util.AppDispatchers
import util.GsonHolder

/**
 * 定位失败监听器
 */
class LocationFailureListener(private val callback: (WeatherBean?) -> Unit) : OnFailureListener {

    override fun onFailure(it: Exception) {
        var locationTimeout = GsonHolder.getBoolean("location_lm_timeout", false)
        if (locationTimeout) {
            AppDispatchers.scope.launch {
                locationFallbackCoroutine(callback)
            }
        } else {
            // Held outside the try, so a failed request also stops its timeout.
            var timeoutJob: Job? = null
            try{
                val locationManager = AppContext.get().getSystemService(
                    Context.LOCATION_SERVICE
                ) as LocationManager

                // With true, only enabled providers are returned, so a disabled network provider
                // leads to the fallback branch.
                val providers = locationManager.getProviders(true)
                if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
                    // One mutable flag is shared by the listener and the timeout waiter, and it is
                    // set once a fix arrives.
                    val isQuery = Ref.BooleanRef()
                    val locationListener = object : LocationListener {
                        override fun onLocationChanged(location: Location) {
                            // A fix arriving first cancels the pending timeout so the waiter does
                            // not also act on it.
                            if (timeoutJob?.isActive == true) {
                                timeoutJob?.cancel()
                            }
                            isQuery.element = true
                            // Removing the listener after the first fix turns the 1000 ms / 1 m
                            // update request into a one-shot request.
                            locationManager.removeUpdates(this)
                            AppDispatchers.scope.launch {
                                locationRequestCoroutine(location, callback)
                            }
                        }
                        override fun onProviderEnabled(provider: String) {}
                        override fun onProviderDisabled(provider: String) {}
                    }
                    // The job is assigned before updates are requested, so the listener always
                    // sees it.
                    timeoutJob = AppDispatchers.scope.launch {
                        LocationTimeoutWaiter(isQuery,locationManager,locationListener,callback).await()
                    }
                    locationManager.requestLocationUpdates(
                        LocationManager.NETWORK_PROVIDER,
                        1000L,
                        1f,
                        locationListener,
                    )
                } else {
                    AppDispatchers.scope.launch {
                        locationFallbackCoroutine(callback)
                    }
                }
            } catch (e: Exception){
                // Stops the timeout if setup threw after it was started.
                timeoutJob?.cancel()
                AppDispatchers.scope.launch {
                    val location = WeatherManager.locationFlow.value
                    // No fix and no cached coordinates: nothing to request with
                    if(location==null
                        && TextUtils.isEmpty(WeatherManager.currentWeather?.lat)&&TextUtils.isEmpty(WeatherManager.currentWeather?.lon)){
                        withContext(Dispatchers.Main) {
                            notifyNull(callback)
                        }
                        return@launch
                    }
                    try {
                        // A live fix wins over cached coordinates. For example, with no fix and a
                        // cached lat of "31.2", lat becomes "31.2".
                        val lat = location?.latitude?.toString() ?: WeatherManager.currentWeather?.lat
                        val lon = location?.longitude?.toString() ?: WeatherManager.currentWeather?.lon
                        val isSwitch = if (WeatherManager.currentWeather == null) 0 else
                            WeatherManager.hasLocationChanged(location?.latitude,location?.longitude, WeatherManager.currentWeather?.lat?.toDouble(), WeatherManager.currentWeather?.lon?.toDouble())
                        // The earlier check needs both cached values empty, so a single empty
                        // coordinate is caught here instead.
                        if (TextUtils.isEmpty(lat)||TextUtils.isEmpty(lon)) {
                            withContext(Dispatchers.Main) {
                                notifyFailure(callback)
                            }
                            return@launch
                        }
                        // Cached request params go out as JSON, or as null when there are none.
                        val param = WeatherManager.currentWeather?.params?.let {
                            GsonHolder.gson.toJson(it) }
                        // The non-null assertions hold because the empty check above has already
                        // returned for missing values.
                        val result = RetrofitManager.create<WeatherApi>()
                            .searchWeather(lat!!,lon!!,param,isSwitch)
                        withContext(Dispatchers.Main) {
                            saveWeather(result,lat,lon,callback)
                        }
                    }catch (e:Exception){
                        // Any request or parsing failure reports through notifyEmpty. This is
                        // separate from notifyNull, used when there are no coordinates at all, and
                        // notifyFailure, used when a coordinate is empty.
                        withContext(Dispatchers.Main) {
                            notifyEmpty(callback)
                        }
                    }
                }
            }
        }
    }

}
