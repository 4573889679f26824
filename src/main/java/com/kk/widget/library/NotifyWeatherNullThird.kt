/*
 * Passes null when neither a location fix nor cached coordinates exist.
 */
package com.kk.widget.library

import com.kk.widget.model.WeatherBean

suspend fun notifyWeatherNullThird(
    callback: (WeatherBean?) -> Unit
) {
    callback.invoke(null)
}
