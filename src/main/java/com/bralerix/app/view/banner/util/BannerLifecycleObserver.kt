package com.bralerix.app.view.banner.util

import androidx.lifecycle.LifecycleOwner

/**
 * The lifecycle events a banner reacts to: start and stop its auto-scroll, release on destroy.
 */
interface BannerLifecycleObserver {
    fun onStart(owner: LifecycleOwner)

    fun onStop(owner: LifecycleOwner)

    fun onDestroy(owner: LifecycleOwner)
}
