/*
 * Invokes the callback with null, passing on no weather data.
 */
package com.kk.widget.library

import com.kk.widget.model.WeatherBean

internal suspend fun SearchWeatherFallbackNotifier(
    callback: (WeatherBean?) -> Unit,
) = callback(null)
