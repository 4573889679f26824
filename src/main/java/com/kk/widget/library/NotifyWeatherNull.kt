/*
 * Passes null to the callback when no coordinates remain for searching.
 */
package com.kk.widget.library

import com.kk.widget.model.WeatherBean

suspend fun notifyWeatherNull(
    callback: (WeatherBean?) -> Unit
) {
    callback.invoke(null)
}
