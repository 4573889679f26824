/*
 * Turns a location fix into a weather request and hands the outcome to update. The caller shares a
 * Job reference and a Boolean flag through Ref objects, and each fix cancels that job and sets the
 * flag before any work starts. The request runs in AppDispatchers.scope, and every result or
 * failure goes to a callback helper on the main thread. A batch of fixes is reduced to its newest
 * entry, and an empty batch stops updates and reports through locationNotifyCallback.
 */
package com.bralerix.app.detail.widget.set

import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.text.TextUtils
import androidx.core.location.LocationListenerCompat
import api.WeatherApi
import com.kk.widget.manager.WeatherManager
import com.kk.widget.model.WeatherBean
import util.AppDispatchers
import util.GsonHolder
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.network.RetrofitManager

/**
 * job, isCallback and update belong to the caller. This class cancels the stored job and writes
 * true into isCallback.
 */
internal class WeatherLocationListener(private val job: Ref.ObjectRef<Job?>, private val isCallback: Ref.BooleanRef, private val locationManager: LocationManager, private val update: (WeatherBean?) -> Unit): LocationListenerCompat {

    override fun onFlushComplete(i: Int) {
        super.onFlushComplete(i)
    }

    override fun onLocationChanged(location: Location) {
        // Cancels whatever job the caller stored in the shared Ref. A null element is skipped.
        job.element?.cancel()
        isCallback.element = true
        // The fix is published to locationFlow before the request, so observers see it even when
        // the weather call fails.
        WeatherManager.locationFlow.value = location
        AppDispatchers.scope.launch {
            /**
             *location is null使用缓存天气经纬度数据
             */
            if(location == null && TextUtils.isEmpty(WeatherManager.currentWeather?.lat) && TextUtils.isEmpty(WeatherManager.currentWeather?.lon)){
                /**
                 *无法定位、定位失败
                 */
                withContext(Dispatchers.Main) {
                    notifyWeatherNull(update)
                }
                return@launch
            }
            try{
                val lat = location?.latitude?.toString() ?:WeatherManager.currentWeather?.lat
                val lon = location?.longitude?.toString() ?: WeatherManager.currentWeather?.lon
                val isDiff = if (WeatherManager.currentWeather == null) 0 else WeatherManager.hasLocationChanged(location?.latitude, location?.longitude, WeatherManager.currentWeather?.lat?.toDouble(), WeatherManager.currentWeather?.lon?.toDouble())
                // TextUtils.isEmpty treats null as empty, so past this check lat and lon are
                // non-null and the !! on the request line cannot fail.
                if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lon)) {
                    /**
                     *无法定位、定位失败
                     */
                    withContext(Dispatchers.Main) {
                        locationFailureCallback(update)
                    }
                    return@launch
                }
                /**
                 * 获取天气
                 */
                val params = WeatherManager.currentWeather?.params?.let {
                    GsonHolder.gson().toJson(it)
                }
                val type = WeatherApi::class.java.name
                // The WeatherApi proxy is looked up in RetrofitManager.cache by class name, and it
                // is only created and stored on a miss.
                var provider: Any? = RetrofitManager.cache?.get(type)
                if (provider == null) {
                    try {
                        provider = RetrofitManager.retrofit?.create(WeatherApi::class.java)
                        if (provider != null) {
                            RetrofitManager.cache?.put(type, provider)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    if (provider == null) {
                        // If no proxy could be made, this throw sends control to the outer catch,
                        // which reports through locationEmptyCallback.
                        throw NullPointerException("null cannot be cast to non-null type com.kk.widget.api.WeatherApi")
                    }
                }
                val widgetApi = provider as WeatherApi
                val result = widgetApi.searchWeather(lat!!, lon!!, params, isDiff)
                /**
                 * 保存天气
                 */
                withContext(Dispatchers.Main){
                    // The save runs on the main thread with the same lat and lon that were sent in
                    // the request.
                    saveWeatherResult(result, lat, lon, update)
                }
            }catch (e: Exception){
                /**
                 *无法定位、定位失败
                 */
                withContext(Dispatchers.Main) {
                    locationEmptyCallback(update)
                }
            }
        }
        // This runs right after the launch, not after the request ends. The listener stops
        // receiving fixes while the weather call is still in flight.
        locationManager.removeUpdates(this)
    }

    override fun onLocationChanged(locations: MutableList<Location>) {
        // Only the newest fix of a non-empty batch goes to onLocationChanged(Location), so the
        // batch is handled once; an empty batch is handled here.
        locations.lastOrNull()?.let { onLocationChanged(it) }
        // With no fix to hand on, this branch does the job cancel and flag set itself, then stops
        // updates before reporting in the shared scope.
        if(locations.isEmpty()){
            job.element?.cancel()
            isCallback.element = true
            //结束定位
            locationManager.removeUpdates(this)
            AppDispatchers.scope.launch {
                locationNotifyCallback(update)
            }
        }
    }

    override fun onProviderDisabled(s: String) {
        super.onProviderDisabled(s)
    }

    override fun onProviderEnabled(s: String) {
        super.onProviderEnabled(s)
    }

    override fun onStatusChanged(s: String, i: Int, bundle: Bundle?) {
        super.onStatusChanged(s, i, bundle)
    }
}
