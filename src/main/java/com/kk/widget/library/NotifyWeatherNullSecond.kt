/*
 * Passes null to the callback when the fallback search throws.
 */
package com.kk.widget.library

import com.kk.widget.model.WeatherBean

suspend fun notifyWeatherNullSecond(
    callback: (WeatherBean?) -> Unit
) {
    callback.invoke(null)
}
