/*
 * Fetches weather for the current position inside a coroutine and hands the outcome to the
 * callback on the main dispatcher. Coordinates come from the live location in WeatherManager,
 * falling back to the cached weather's lat and lon. They go to WeatherApi.searchWeather together
 * with a location-change flag and the cached params as JSON. A response goes through
 * WeatherSuccessCallback, which updates WeatherManager. Missing coordinates, empty strings or an
 * exception end in one of the three callback classes that pass null.
 */
package com.bralerix.app.detail.widget.set

import android.location.Location
import android.text.TextUtils
import api.WeatherApi
import app.network.RetrofitManager
import com.kk.widget.manager.WeatherManager
import com.kk.widget.model.WeatherBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import util.GsonHolder

/**
 * 位置和天气获取辅助类
 */
class LocationWeatherFetcher(
    private val callback: (WeatherBean?) -> Unit
) {
    
    /**
     * Only the callback calls are moved to Main; the request runs in the calling coroutine's
     * context.
     */
    suspend fun fetch() {
        val weatherManager = WeatherManager
        
        val currentLocation: Location? = weatherManager.locationFlow.value
        
        // 有定位或缓存中有经纬度时才请求天气
        if (currentLocation != null || !TextUtils.isEmpty(weatherManager.currentWeather?.lat) || !TextUtils.isEmpty(weatherManager.currentWeather?.lon)) {
            
            try {
                // A live fix wins: with a location at 31.2, 121.5, the cached lat/lon are ignored
                // even if present.
                val lat = if (null != currentLocation) {
                    currentLocation.latitude.toString()
                } else {
                    weatherManager.currentWeather?.lat
                }
                
                val lon = if (null != currentLocation) {
                    currentLocation.longitude.toString()
                } else {
                    weatherManager.currentWeather?.lon
                }
                
                // 比较当前位置与缓存的位置
                val hasDiff =
                    if (null != weatherManager.currentWeather) weatherManager.hasLocationChanged(
                        currentLocation?.latitude,
                        currentLocation?.longitude,
                        weatherManager.currentWeather?.lat?.toDouble(),
                        weatherManager.currentWeather?.lon?.toDouble()
                    ) else 0
                
                // The outer guard passes when only one cached coordinate is set, so both are
                // checked here. For example, cached lat "30.1" with a null lon and no live fix
                // reaches the failure callback.
                if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lon)) {
                    val weatherParams = weatherManager.currentWeather?.params?.let {
                        GsonHolder.getGson().toJson(it)
                    }
                    
                    // 先从缓存取接口实例，没有时用 Retrofit 创建并缓存
                    val className = WeatherApi::class.java.name
                    // The service is memoized in RetrofitManager.cache under the interface's class
                    // name, so create runs only when no entry exists.
                    var service: Any? = RetrofitManager.cache?.get(className)
                    if (service == null) {
                        // A create failure is only logged, so service stays null and the cast
                        // below throws into the outer catch.
                        try {
                            service = RetrofitManager.retrofit?.create(WeatherApi::class.java)
                            if (service != null) {
                                RetrofitManager.cache?.put(className, service)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    val weatherApi = service as WeatherApi
                    
                    // Both are non-null here because the check above rejected null and empty
                    // strings.
                    val lat2 = lat!!
                    val lon2 = lon!!
                    
                    // hasDiff is 0 when there is no cached weather to compare against.
                    val result = weatherApi.searchWeather(
                        lat2,
                        lon2,
                        weatherParams,
                        hasDiff
                    )
                    
                    // Success handling writes WeatherManager state and invokes the callback, both
                    // on the main dispatcher.
                    withContext(Dispatchers.Main) {
                        WeatherSuccessCallback(result, lat2, lon2, callback).call()
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        WeatherFailureCallback(callback).call()
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    WeatherEmptyCallback(callback).call()
                }
            }
        } else {
            // There is neither a live location nor any cached coordinate.
            withContext(Dispatchers.Main) {
                WeatherNullCallback(callback).call()
            }
        }
    }
}
