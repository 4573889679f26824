package com.kk.widget.library

import android.location.Location
import android.text.TextUtils
import api.WeatherApi
import com.kika.network.bean.Result
import app.network.RetrofitManager
import com.kk.widget.manager.WeatherManager
import com.kk.widget.model.WeatherBean
import utils.GsonHolder

// Requests the weather for the current (or last cached) location and reports it to the callback on the main thread.
suspend fun locationRequestCoroutine(callback: (WeatherBean?) -> Unit) {
    val weatherManager = WeatherManager.instance
    var loc: Location? = weatherManager.getLocationFlow().getValue()
    // Without a fresh fix, the cached coordinates are used. If both are empty, it ends with null.
    if (loc == null) {
        if (TextUtils.isEmpty(weatherManager.getCurrentWeather()?.lat) &&
            TextUtils.isEmpty(weatherManager.getCurrentWeather()?.lon)
        ) {
            return@locationRequestCoroutine locationFallbackCoroutine(callback)
        }
    }
    // Any failure, such as an unparsable cached number or a network error, is reported as null
    // instead of thrown.
    try {
        val latStr =
            loc?.latitude?.toString() ?: weatherManager.getCurrentWeather()?.lat
        val lonStr =
            loc?.longitude?.toString() ?: weatherManager.getCurrentWeather()?.lon
        val isAway: Int
        // With no cached weather there is no earlier place to compare, so isAway is 0.
        if (weatherManager.getCurrentWeather() == null)
            isAway = 0
        else {
            isAway = weatherManager.hasLocationChanged(
                loc?.latitude,
                loc?.longitude,
                weatherManager.getCurrentWeather()?.lat?.toDouble(),
                weatherManager.getCurrentWeather()?.lon?.toDouble()
            )
        }
        // Catches a cached pair where only one coordinate was empty.
        if (TextUtils.isEmpty(latStr) || TextUtils.isEmpty(lonStr)) {
            return@locationRequestCoroutine nullCallbackCoroutine(callback)
        }
        val dateKey: String? = weatherManager.getCurrentWeather()?.params?.run {
            GsonHolder.getGson().toJson(this)
        }
        val r: Result<*> = RetrofitManager.getApi<WeatherApi>().searchWeather(
            latStr!!, lonStr!!, dateKey, isAway
        )
        weatherResultCoroutine(r, latStr, lonStr, callback)
    } catch (e: Exception) {
        errorCallbackCoroutine(callback)
    }
}
