/*
 * Passes null to the callback on the main thread when either coordinate string is blank.
 */
package com.kk.widget.library

import com.kk.widget.model.WeatherBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun nullCallbackCoroutine(callback: (WeatherBean?) -> Unit) {
    withContext(Dispatchers.Main) {
        callback(null)
    }
}
