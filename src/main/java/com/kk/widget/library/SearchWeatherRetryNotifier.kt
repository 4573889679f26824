/*
 * Completes the callback with a null result and does nothing else.
 */
package com.kk.widget.library

import com.kk.widget.model.WeatherBean

internal suspend fun SearchWeatherRetryNotifier(
    callback: (WeatherBean?) -> Unit,
) = callback(null)
