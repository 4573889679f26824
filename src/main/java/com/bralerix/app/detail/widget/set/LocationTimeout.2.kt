package com.bralerix.app.detail.widget.set

import android.location.LocationListener
import android.location.LocationManager
import cn.OneArgFunction
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import qc.AppDispatchers
import qc.GsonHolder

// stops waiting for a location update after 8 seconds and requests the weather with what is known
suspend fun locationTimeout(
    finish: Ref.BooleanRef, locationManager: LocationManager, referLocationListener: LocationListener, callback: OneArgFunction
) {
    // If no update has set finish within 8000 ms, listening stops and the cached position is used
    // instead.
    delay(8000)
    if (!finish.element) {
        locationManager.removeUpdates(referLocationListener)
        GsonHolder.putBoolean("location_lm_timeout", true)
        AppDispatchers.scope.launch { fetchLocationWeather(callback) }
    }
}
