package com.kk.widget.library

import com.kk.widget.model.WeatherBean

/**
 * Called when the request or its result handling throws; update receives null.
 */
suspend fun errorCallbackCoroutine(update: (WeatherBean?) -> Unit) {
    update.invoke(null)
}
