/*
 * Starts another location attempt after a Google Play services location task fails, and passes the
 * weather callback on unchanged. When the "location_lm_timeout" preference is set, the work goes
 * to requestLocationCoroutine. Otherwise it asks the LocationManager's network provider for
 * updates through a WeatherLocationListener while a timeout coroutine runs. The listener and the
 * timeout coroutine are given the same flag object, and the listener also gets the job reference.
 * If the network provider is missing or setting up the request throws, it falls back to
 * locationRequestSuspend.
 */
package com.kk.widget.manager

import android.annotation.SuppressLint
import android.content.Context
import android.location.LocationManager
import com.google.android.gms.tasks.OnFailureListener
import com.kk.widget.model.WeatherBean
import com.bralerix.application.AppContext
import util.AppDispatchers
import util.GsonHolder
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class LocationFailureListener(
    private val callback: (WeatherBean?) -> Unit
) : OnFailureListener {

    // Falls back to the network provider of the LocationManager
    @SuppressLint("MissingPermission")
    override fun onFailure(it: Exception) {
        // The exception is ignored, and only the stored preference decides which fallback runs.
        if (GsonHolder.getBoolean("location_lm_timeout", false)) {
            AppDispatchers.scope.launch {
                requestLocationCoroutine(callback)
            }
        } else {
            // Held outside the try, so a failed request also stops its timeout.
            val job = Ref.ObjectRef<Job?>()
            try {
                val locationManager = AppContext.get().getSystemService(
                    Context.LOCATION_SERVICE
                ) as LocationManager
                val providers = locationManager.getProviders(true)
                // Without an enabled network provider, locationRequestSuspend is used instead.
                if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
                    val timeoutFlag = Ref.BooleanRef()
                    val locationListener = WeatherLocationListener(
                        job,
                        timeoutFlag,
                        locationManager,
                        callback
                    )
                    // The job is assigned before requestLocationUpdates is called, so if that call
                    // throws, the catch block finds the job and cancels it.
                    job.element = AppDispatchers.scope.launch {
                        locationTimeoutCoroutine(
                            timeoutFlag,
                            locationManager,
                            locationListener,
                            callback
                        )
                    }
                    // This asks for updates with a minimum interval of 1000 ms and a minimum
                    // movement of 1 metre.
                    locationManager.requestLocationUpdates(
                        LocationManager.NETWORK_PROVIDER,
                        1000, 1f, locationListener
                    )
                } else {
                    AppDispatchers.scope.launch {
                        locationRequestSuspend(callback)
                    }
                }
            } catch (e: Exception) {
                // The job is still null when getSystemService or getProviders threw before the
                // timeout coroutine was launched.
                job.element?.cancel()
                AppDispatchers.scope.launch {
                    locationRequestSuspend(callback)
                }
            }
        }
    }
}
