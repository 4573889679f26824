/*
 * Reports a failed weather request by passing null to the callback on the main thread.
 */
package com.kk.widget.library

import com.kk.widget.model.WeatherBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun errorCallbackCoroutine(callback: (WeatherBean?) -> Unit) {
    withContext(Dispatchers.Main) {
        callback(null)
    }
}
