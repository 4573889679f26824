/*
 * Signals a failed weather request by calling the callback with null.
 */
package com.kk.widget.library

import com.kk.widget.model.WeatherBean

suspend fun notifyFetchFailure(callback: (WeatherBean?) -> Unit) {
    callback(null)
}
