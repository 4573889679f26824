/*
 * Fetches weather for a location and reports the result to update on the main thread. When
 * location is null, it falls back to the coordinates cached in WeatherManager. Null is reported
 * when neither source gives both coordinates or when any step of the request throws. Otherwise the
 * response replaces the cached weather, is stamped and saved, and is then passed on.
 */
package com.bralerix.app.detail.widget.set

import android.location.Location
import android.text.TextUtils
import api.WeatherApi
import com.kk.widget.manager.WeatherManager
import com.kk.widget.model.WeatherBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.network.RetrofitManager
import util.GsonHolder

suspend fun WeatherLocationCoroutine(
    location: Location?,
    update: (WeatherBean?) -> Unit
) {
    val manager = WeatherManager
    // 获取location失败的情况下以及无缓存的情况下直接返回
    val weatherNA = location == null && TextUtils.isEmpty(manager.currentWeather?.lat) && TextUtils.isEmpty(manager.currentWeather?.lon)
    // Example: with location null and both cached lat and lon empty or absent, null is reported at
    // once. If only one of them is empty, the later empty check catches it.
    if (weatherNA) {
        withContext(Dispatchers.Main) {
            update(null)
        }
        return
    }

    try {
        // 获取location为空时使用缓存
        val lat = location?.latitude?.toString() ?: manager.currentWeather?.lat
        val lon = location?.longitude?.toString() ?: manager.currentWeather?.lon
        // 是否距离上次请求天气有所变动
        val hasChanged = if (manager.currentWeather == null) 0 else manager.hasLocationChanged(
            location?.latitude,
            location?.longitude,
            manager.currentWeather?.lat?.toDouble(),
            manager.currentWeather?.lon?.toDouble()
        )
        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lon)) {
            // 经纬度其中一个为空，直接返回
            withContext(Dispatchers.Main) {
                update(null)
            }
            return
        }
        val widgets = manager.currentWeather?.params?.let {
            GsonHolder.gson.toJson(it)
        }
        val result = RetrofitManager.create<WeatherApi>().searchWeather(lat!!, lon!!, widgets, hasChanged)

        withContext(Dispatchers.Main) {
            manager.lastTime = System.currentTimeMillis()
            GsonHolder.saveLong(manager.lastTimeKey, manager.lastTime)
            // If the response data is null, the lat and lon writes are skipped and update receives
            // null.
            manager.currentWeather = (result.data as WeatherBean?)
            manager.currentWeather?.lat = (lat)
            manager.currentWeather?.lon = (lon)
            manager.saveWeatherCache()
            update(manager.currentWeather)
        }
    } catch (e : Exception) {
        withContext(Dispatchers.Main) {
            update(null)
        }
    }

}
