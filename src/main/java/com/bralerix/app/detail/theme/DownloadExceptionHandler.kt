/*
 * Turns any uncaught exception from a coroutine carrying this handler into a one-shot failure
 * event on the preview view model, whatever the exception was.
 */
package com.bralerix.app.detail.theme

import app.util2.Event
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class DownloadExceptionHandler : AbstractCoroutineContextElement,
    CoroutineExceptionHandler {
    private val model: ThemePackPreviewViewModel

    /**
     * Keyed by CoroutineExceptionHandler so that coroutines find this element in their context.
     */
    constructor(model: ThemePackPreviewViewModel) : super(CoroutineExceptionHandler) {
        this.model = model
    }

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        model._downloadFailedEvent.value = Event(Unit)
    }
}
