/*
 * Invokes the callback with null when resolved coordinates are empty.
 */
package com.kk.widget.library

import com.kk.widget.model.WeatherBean

internal suspend fun LocationFallbackNotifier(
    callback: (WeatherBean?) -> Unit,
) = callback(null)
