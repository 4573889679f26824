/*
 * Turns the first location fix into a weather request for the update callback. Both
 * onLocationChanged paths cancel the job in the shared ref, set the shared isCallback flag and
 * unregister from the location manager, so the caller stops waiting and no later fixes arrive. An
 * empty batch launches the fallback notifier with update instead of a request.
 */
package com.kk.widget.library

import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import androidx.core.location.LocationListenerCompat
import cn.OneArgFunction
import com.kk.widget.manager.WeatherManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import util.AppDispatchers

class LocationUpdateListener(
    private val job: Ref.ObjectRef<Job?>,
    private val isCallback: Ref.BooleanRef,
    private val locationManager:LocationManager,
    private val update: OneArgFunction,
) : LocationListenerCompat {
    override fun onStatusChanged(provider: String, status: Int, extras: Bundle?) {
        super.onStatusChanged(provider, status, extras)
    }

    override fun onFlushComplete(requestCode: Int) {
        super.onFlushComplete(requestCode)
    }

    override fun onLocationChanged(locations: MutableList<Location>) {
        // Only the newest fix of a batch is handled, so the one-shot callback fires once.
        locations.lastOrNull()?.let { onLocationChanged(it) }
        if (locations.isEmpty()) {
            //位置为NULL， 停止等待
            job.element?.cancel()
            isCallback.element = true
            locationManager.removeUpdates(this)
            AppDispatchers.scope.launch {
                SearchWeatherFallbackNotifier(update)
            }
        }
    }

    override fun onProviderEnabled(provider: String) {
        super.onProviderEnabled(provider)
    }

    override fun onProviderDisabled(provider: String) {
        super.onProviderDisabled(provider)
    }

    override fun onLocationChanged(location: Location) {
        //位置获取到了
        job.element?.cancel()
        isCallback.element = true
        // The fix is published to the flow before the request starts, so collectors get it
        // whatever the request returns.
        WeatherManager.locationFlow.value = location
        AppDispatchers.scope.launch {
            weatherLocationCoroutine(location, update)
        }
        // Unregistering after the launch does not cancel the coroutine that was just started.
        locationManager.removeUpdates(this)
    }
}
