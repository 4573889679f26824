/*
 * Waits eight seconds for a location fix. If none has arrived, it removes the listener, saves the
 * timeout flag and starts a weather fetch on the IO dispatcher.
 */
package com.bralerix.app.detail.widget.set

import android.location.LocationListener
import android.location.LocationManager
import com.kk.widget.model.WeatherBean
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import util.AppDispatchers
import util.GsonHolder

@android.annotation.SuppressLint("MissingPermission")
internal suspend fun locationTimeout(
    isLocationReceived: Ref.BooleanRef,
    locationManager: LocationManager,
    listener: LocationListener,
    f: (WeatherBean?) -> Unit
) {
    kotlinx.coroutines.delay(8000L)
    if (!isLocationReceived.element) {
        locationManager.removeUpdates(listener)
        GsonHolder.putBoolean("location_lm_timeout", true)
        // The fetch is launched, not awaited, so this function returns before the callback runs.
        AppDispatchers.io.launch {
            locationWeatherFetch(f)
        }
    }
}
