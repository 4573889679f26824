/*
 * Requests weather for a new fix, or for the cached current weather's coordinates when location is
 * null. The outcome goes to state on the main dispatcher. Having no position at all, having
 * incomplete coordinates, and any exception each lead to a separate notification and no save.
 */
package com.kk.widget.library

import android.location.Location
import android.text.TextUtils
import api.WeatherApi
import app.network.RetrofitManager
import cn.OneArgFunction
import com.kk.widget.manager.WeatherManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import util.GsonHolder

suspend fun weatherLocationCoroutine(location: Location?, state: OneArgFunction) {
        if (location == null && TextUtils.isEmpty(WeatherManager.currentWeather?.lat) && TextUtils.isEmpty(WeatherManager.currentWeather?.lon)) {
            withContext(Dispatchers.Main) {
                notifyWeatherEmpty(state)
            }
            return
        }
        try {
            val latStr = location?.latitude?.toString() ?: WeatherManager.currentWeather?.lat
            val lonStr = location?.longitude?.toString() ?: WeatherManager.currentWeather?.lon
            // With no cached weather the change flag sent to the API is 0; otherwise
            // hasLocationChanged compares the fix with the cached position.
            val isLocationChange = if (WeatherManager.currentWeather == null) {
                0
            } else {
                WeatherManager.hasLocationChanged(location?.latitude, location?.longitude,
                    WeatherManager.currentWeather?.lat?.toDouble(), WeatherManager.currentWeather?.lon?.toDouble())
            }

            // This also catches a null location when only one cached coordinate is set, for
            // example lat set and lon empty.
            if (TextUtils.isEmpty(latStr) || TextUtils.isEmpty(lonStr)) {
                withContext(Dispatchers.Main) {
                    notifyWeatherMissing(state)
                }
                return
            }

            val params = WeatherManager.currentWeather?.params?.let {GsonHolder.gson.toJson(it)}
            val result = RetrofitManager.create<WeatherApi>().searchWeather(latStr!!, lonStr!!, params, isLocationChange)
            withContext(Dispatchers.Main) {
                saveWeatherResult(result,latStr, lonStr, state)
            }
        }catch (e:Exception){
            withContext(Dispatchers.Main) {
                notifyRequestFailed(state)
            }
        }
    }
