/*
 * Waits eight seconds and, unless the shared received flag was set meanwhile, removes the
 * listener, stores a timeout marker and starts a fallback weather load that reports to callback.
 */
package com.kk.widget.library

import android.location.LocationListener
import android.location.LocationManager
import com.kk.widget.model.WeatherBean
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import util.AppDispatchers
import util.GsonHolder

class LocationTimeoutWaiter(
    private val received: Ref.BooleanRef,
    private val locationManager: LocationManager,
    private val listener: LocationListener,
    private val callback: (WeatherBean?) -> Unit
) {

    suspend fun await() {
        delay(8000L)
        // No location update arrived in time: stop listening and fall back to the last known coordinates
        if (!received.element) {
            locationManager.removeUpdates(listener)
            GsonHolder.putBoolean("location_lm_timeout", true)
            // Launched as a separate coroutine, so await returns without waiting for the network
            // load.
            AppDispatchers.scope.launch {
                LocationWeatherLoader(callback).load()
            }
        }
    }
}
