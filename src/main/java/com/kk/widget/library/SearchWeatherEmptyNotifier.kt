/*
 * Invokes the callback with null when no location is available.
 */
package com.kk.widget.library

import com.kk.widget.model.WeatherBean

internal suspend fun SearchWeatherEmptyNotifier(
    callback: (WeatherBean?) -> Unit,
) = callback(null)
