/*
 * Passes only the start, stop and destroy events on to the BannerLifecycleObserver and ignores
 * every other event, always handing over the owner given at construction rather than the event
 * source.
 */
package com.bralerix.app.view.banner.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class BannerLifecycleAdapter(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: BannerLifecycleObserver
) :
    LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> observer.onStart(lifecycleOwner)
            Lifecycle.Event.ON_STOP -> observer.onStop(lifecycleOwner)
            Lifecycle.Event.ON_DESTROY -> observer.onDestroy(lifecycleOwner)
            else -> {}
        }
    }
}
