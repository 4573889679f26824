/*
 * Clears the view model's applying flag when an uncaught exception ends an apply coroutine, so a
 * failed apply does not leave that flag set.
 */
package com.bralerix.app.detail.wallpaper.set

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class ApplyExceptionHandler(key: CoroutineContext.Key<*>, private val model: WallpaperSetAsViewModel) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        model._applying.value = false
    }
}
