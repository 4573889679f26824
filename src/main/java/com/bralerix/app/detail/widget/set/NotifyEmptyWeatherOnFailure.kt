/*
 * Hands null to the callback so the caller receives no weather.
 */
package com.bralerix.app.detail.widget.set

import com.kk.widget.model.WeatherBean

suspend fun notifyEmptyWeatherOnFailure(callback: (WeatherBean?) -> Unit) {
    callback.invoke(null)
}
