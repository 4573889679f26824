package com.kk.widget.library

import android.location.Location
import android.text.TextUtils
import api.WidgetApi
import com.kk.widget.manager.WeatherRepository
import com.kk.widget.model.WeatherBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.network.RetrofitManager
import qc.GsonHolder

/**
 * A null location falls back to the coordinates cached in currentWeather. Every outcome reaches
 * update on the main thread.
 */
suspend fun locationRequestCoroutine(location: Location?, update: (WeatherBean?) -> Unit) {
    if (location == null) {
        //没有定位，也没有缓存的经纬度
        if (TextUtils.isEmpty(WeatherRepository.currentWeather?.lat) && TextUtils.isEmpty(WeatherRepository.currentWeather?.lon)) {
            withContext(Dispatchers.Main) {
                emptyLocationCoroutine(update)
            }
            return
        }
    }
    try {
        val locationCity = if (location == null) WeatherRepository.currentWeather?.lat else location.latitude.toString()//纬度
        val addressUrl = if (location == null) WeatherRepository.currentWeather?.lon else location.longitude.toString()
        val sameLocationCity = if (WeatherRepository.currentWeather == null) 0 else WeatherRepository.hasLocationChanged(
                location?.latitude,
                location?.longitude,
                WeatherRepository.currentWeather?.lat?.toDouble(),
                WeatherRepository.currentWeather?.lon?.toDouble()
        )
        if (TextUtils.isEmpty(locationCity) || TextUtils.isEmpty(addressUrl)) {
            withContext(Dispatchers.Main) {
                nullCallbackCoroutine(update)
            }
            return
        }
        // Null when there is no cached weather or it has no params.
        val json = WeatherRepository.currentWeather?.params?.let { GsonHolder.gson.toJson(it) }
        //先从缓存中取接口实例，没有再由 Retrofit 创建
        val className = WidgetApi::class.java.name
        var service = RetrofitManager.serviceMap?.get(className)
        // If creation fails, service stays null and the cast below throws into the outer catch.
        if (service == null) {
            try {
                service = RetrofitManager.retrofit?.create(WidgetApi::class.java)
                if (service != null) {
                    RetrofitManager.serviceMap?.put(className, service)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Both values are non-empty after the check above, so the assertions hold.
        val result = (service as WidgetApi).searchWeather(
                locationCity!!,
                addressUrl!!,
                json,
                sameLocationCity
        )
        // This runs inside the try, so a failing result cast also ends in the error callback.
        withContext(Dispatchers.Main) {
            weatherResultCoroutine(result, locationCity, addressUrl, update)
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            errorCallbackCoroutine(update)
        }
    }

}
