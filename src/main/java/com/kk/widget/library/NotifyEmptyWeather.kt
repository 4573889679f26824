/*
 * Signals an unusable coordinate result by calling the callback with null.
 */
package com.kk.widget.library

import com.kk.widget.model.WeatherBean

suspend fun notifyEmptyWeather(callback: (WeatherBean?) -> Unit) {
    callback(null)
}
