/*
 * Handles one location fix and then unregisters itself. A fix cancels the job held in the shared
 * reference, marks the callback as fired, publishes the location to WeatherManager's flow and
 * launches locationRequestCoroutine on the app scope. An empty batch takes the same
 * cancel-and-mark path but launches locationFallbackCoroutine instead.
 */
package com.kk.widget.library

import android.location.Location
import android.location.LocationManager
import androidx.core.location.LocationListenerCompat
import com.kk.widget.manager.WeatherManager
import com.kk.widget.model.WeatherBean
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import util.AppDispatchers

/**
 * job and isCallback are reference cells passed in by the caller, so whoever created them sees the
 * cancellation and the fired flag.
 */
class LocationListener(
    private val job: Ref.ObjectRef<Job?>,
    private val isCallback: Ref.BooleanRef,
    private val locationManager: LocationManager,
    private val update: (WeatherBean?) -> Unit
) : LocationListenerCompat {
    override fun onLocationChanged(location: Location) {
        //取消之前的任务
        job.element?.cancel()
        //标记已回调
        isCallback.element = true
        //地理位置发生变化通知全局范围
        WeatherManager.locationFlow.value = location
        AppDispatchers.scope.launch {
            locationRequestCoroutine(location, update)
        }

        //更新完位置信息后，注销监听
        locationManager.removeUpdates(this)
    }

    override fun onLocationChanged(locations: MutableList<Location?>) {
        // Only the newest location of a batch goes to the single-location handler. The empty
        // batch is handled below.
        locations.filterNotNull().lastOrNull()?.let { onLocationChanged(it) }
        if (locations.isEmpty()) {
            //取消之前的任务
            job.element?.cancel()
            //标记已回调
            isCallback.element = true
            // Unregisters before the fallback launches, so no later fix reaches this listener.
            locationManager.removeUpdates(this)
            AppDispatchers.scope.launch {
                //手机获取不到地区
                locationFallbackCoroutine(update)
            }
        }
    }
}
