package com.bralerix.app.detail.widget.set

import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import androidx.core.location.LocationListenerCompat
import com.kk.widget.manager.WeatherManager
import com.kk.widget.model.WeatherBean
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import util.AppDispatchers

/**
 * One-shot listener: the first result cancels the pending job, sets isCallback and stops further
 * updates.
 */
internal class WeatherLocationListener(private val job: Ref.ObjectRef<Job?>,
                                       private val isCallback: Ref.BooleanRef,
                                       private val locationManager: LocationManager,
                                       private val update: (WeatherBean?) -> Unit
) : LocationListenerCompat {

    override fun onFlushComplete(requestCode: Int) {
        super.onFlushComplete(requestCode)
    }

    override fun onLocationChanged(location: Location) {
        // Cancel the pending job so only this fix drives the update.
        job.element?.cancel()
        isCallback.element = true
        // Publish the fix before the weather request starts.
        WeatherManager.locationFlow.value = location
        AppDispatchers.scope.launch {
            WeatherLocationCoroutine(location, update)
        }
        locationManager.removeUpdates(this)
    }

    /**
     * The default implementation passes each location to the single-location overload. An empty
     * batch is treated as a failure and reports null.
     */
    override fun onLocationChanged(locations: List<Location>) {
        super.onLocationChanged(locations)
        if (locations.isEmpty()) {
            job.element?.cancel()
            isCallback.element = true
            locationManager.removeUpdates(this)
            AppDispatchers.scope.launch {
                update(null)
            }
        }
    }

    override fun onProviderDisabled(provider: String) {
        super.onProviderDisabled(provider)
    }

    override fun onProviderEnabled(provider: String) {
        super.onProviderEnabled(provider)
    }

    override fun onStatusChanged(provider: String, status: Int, extras: Bundle?) {
        super.onStatusChanged(provider, status, extras)
    }
}
