/*
 * Holds process-wide weather state: icon lookup maps, a weather cache keyed by timestamp and
 * backed by a JSON file, the last fetch time, the current weather and a flow of the latest
 * location. getWeatherCache loads the file into memory while the in-memory map is empty, and
 * saveWeatherCache replaces the cache with the single current entry under lastTime and writes it
 * out. currentWeather falls back to the cache entry for lastTime when no value has been set.
 * loadWeather hands a fix to a new LocationUpdateHandler, which calls back into hasLocationChanged
 * and locationFlow.
 */
package com.kk.widget.manager

import android.app.Activity
import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.provider.Settings
import androidx.collection.ArrayMap
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.kk.widget.R
import com.kk.widget.model.WeatherBean
import com.bralerix.application.AppContext
import util.FileStorage
import util.GsonHolder
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow

object WeatherManager {

    /**
     * These maps hold drawable IDs keyed by the integers set in init, and a lookup with any other
     * key returns null.
     */
    val dayIconMap = ArrayMap<Int, Int>()
    val nightIconMap = ArrayMap<Int, Int>()

    init {
        dayIconMap[1] = R.drawable.z
        dayIconMap[7] = R.drawable.p
        dayIconMap[11] = R.drawable.r
        dayIconMap[15] = R.drawable.x
        dayIconMap[18] = R.drawable.t
        dayIconMap[22] = R.drawable.v
        dayIconMap[33] = R.drawable.n
        nightIconMap[1] = R.drawable.A
        nightIconMap[7] = R.drawable.q
        nightIconMap[11] = R.drawable.s
        nightIconMap[15] = R.drawable.y
        nightIconMap[18] = R.drawable.u
        nightIconMap[22] = R.drawable.w
        nightIconMap[33] = R.drawable.o
    }

    /**
     * This is the in-memory copy of the cache file, and while it stays empty, every
     * getWeatherCache call reads the file again.
     */
    private val weatherCache = HashMap<Long, WeatherBean>()

    /**
     * A value of -1 marks that lastTime has not yet been read from preferences.
     */
    private var lastFetchTime: Long = -1L

    val lastTimeKey = "weather_last_time"

    private val cacheFileName = "weather_map"

    /**
     * The latest known location; callers publish a location by setting its value.
     */
    val locationFlow = MutableStateFlow<Location?>(null)

    fun getWeatherAtLastTime(): WeatherBean? =
        getWeatherCache()[lastTime]

    fun getWeatherCache(): HashMap<Long, WeatherBean> {
        if (weatherCache.isEmpty()) {
            val cacheMap: HashMap<Long, WeatherBean>? = try {
                val cacheFile = File(
                    AppContext.get().getDir("saved_objects", Context.MODE_PRIVATE),
                    cacheFileName
                )
                // A missing file gives an empty map and no error.
                if (FileStorage.exists(cacheFile).not()) {
                    HashMap<Long, WeatherBean>()
                } else {
                    // use closes the reader, and the file stream with it, even when parsing
                    // throws.
                    JsonReader(InputStreamReader(FileInputStream(cacheFile))).use { reader ->
                        GsonHolder.gson.fromJson<HashMap<Long, WeatherBean>>(
                            reader,
                            object : TypeToken<HashMap<Long, WeatherBean>>() {}.type
                        )
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Read and parse errors are logged and treated as an empty cache.
                HashMap<Long, WeatherBean>()
            }
            // fromJson can return null, for example for a document that is just JSON null, so
            // nothing is merged in that case.
            if (cacheMap != null) {
                weatherCache.putAll(cacheMap)
            }
        }
        // The live map is returned, so changes made by callers alter the cache directly.
        return weatherCache
    }

    // Loaded from preferences on first access, then kept in memory. Setting it updates memory only
    // and does not write the preference.
    var lastTime: Long
        get() {
            // A stored -1 or a missing key leaves the field at -1, so the preference is read again
            // on the next access.
            if (lastFetchTime == -1L) {
                lastFetchTime = GsonHolder.getLong(lastTimeKey, -1L)
            }
            return lastFetchTime
        }
        set(lastTime) {
            this.lastFetchTime = lastTime
        }

    var currentWeather: WeatherBean? = null
        get() = field ?: getWeatherAtLastTime()

    fun isLocationEnabled(activity: Activity): Boolean {
        return try {
            val mode = Settings.Secure.getInt(
                activity.contentResolver,
                Settings.Secure.LOCATION_MODE
            )
            // Any mode other than off, for example battery saving, counts as enabled, while a
            // missing setting counts as disabled.
            mode != Settings.Secure.LOCATION_MODE_OFF
        } catch (e: Settings.SettingNotFoundException) {
            e.printStackTrace()
            false
        }
    }

    fun hasLocationChanged(
        newLatitude: Double?,
        newLongitude: Double?,
        oldLatitude: Double?,
        oldLongitude: Double?
    ): Int {
        // Any null coordinate, an empty or null address list for either point, or a Geocoder
        // exception gives 0; only a different featureName on the first addresses gives 1.
        if (newLatitude != null && newLongitude != null && oldLatitude != null && oldLongitude != null) {
            try {
                // getFromLocation does a blocking lookup on the calling thread and asks for at
                // most one address per point.
                val geocoder = Geocoder(AppContext.get(), Locale.getDefault())
                val newAddressList: List<Address>? =
                    geocoder.getFromLocation(newLatitude, newLongitude, 1)
                val oldAddressList: List<Address>? =
                    geocoder.getFromLocation(oldLatitude, oldLongitude, 1)

                if (newAddressList.isNullOrEmpty().not() && oldAddressList.isNullOrEmpty().not()) {
                    val newAddress = newAddressList!![0]
                    val oldAddress = oldAddressList!![0]

                    if (newAddress.featureName != oldAddress.featureName) {
                        return 1
                    }
                }
            } catch (e: Exception) {
                // Geocoder failures count as unchanged
            }
        }
        return 0
    }

    fun saveWeatherCache() {
        // When currentWeather resolves to null, neither the memory cache nor the file changes.
        currentWeather?.let { weatherBean ->
            weatherCache.clear()
            // Clearing first leaves a single entry keyed by lastTime, so the JSON written holds
            // only that entry.
            weatherCache[lastTime] = weatherBean
            try {
                val jsonString = GsonHolder.gson.toJson(weatherCache)
                FileStorage.writeFile(AppContext.get(), cacheFileName, jsonString)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Fetches and caches the weather for a location fix; a null fix first looks for one through
     * the network provider. The callback gets the weather on the main thread, or null.
     */
    fun loadWeather(location: Location?, callback: (WeatherBean?) -> Unit) {
        // A new handler is built for each call, so each call carries its own callback.
        LocationUpdateHandler(callback).invoke(location)
    }
}
