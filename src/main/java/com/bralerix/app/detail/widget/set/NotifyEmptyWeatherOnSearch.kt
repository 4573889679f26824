/*
 * Passes null to the callback directly, without switching dispatcher or touching state.
 */
package com.bralerix.app.detail.widget.set

import com.kk.widget.model.WeatherBean

suspend fun notifyEmptyWeatherOnSearch(callback: (WeatherBean?) -> Unit) {
    callback.invoke(null)
}
