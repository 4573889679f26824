/*
 * Invokes the callback with null, reporting no weather on this path.
 */
package com.bralerix.app.detail.widget.set

import com.kk.widget.model.WeatherBean

suspend fun notifyEmptyWeatherOnError(callback: (WeatherBean?) -> Unit) {
    callback.invoke(null)
}
