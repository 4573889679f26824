/*
 * Passes null to the callback on the main thread when there is neither a live location nor cached
 * coordinates.
 */
package com.kk.widget.library

import com.kk.widget.model.WeatherBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun locationFallbackCoroutine(callback: (WeatherBean?) -> Unit) {
    withContext(Dispatchers.Main) {
        callback(null)
    }
}
