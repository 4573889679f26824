/*
 * Signals that no location could be obtained by calling the callback with null.
 */
package com.kk.widget.library

import com.kk.widget.model.WeatherBean

suspend fun notifyLocationFailure(callback: (WeatherBean?) -> Unit) {
    callback(null)
}
