/*
 * Handles exceptions from the wallpaper load by flagging an error only while no items have been
 * published, so a failed recommendation fetch after the downloads have loaded sets no error.
 */
package com.bralerix.app.main.mine.download.wallpaper

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class LoadErrorHandler(
    key: CoroutineExceptionHandler.Key,
    private val model: DownloadedWallpaperViewModel
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        if (model._items.value.isNullOrEmpty()) {
            model._error.value = true
        }
    }
}
