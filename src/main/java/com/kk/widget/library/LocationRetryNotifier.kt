/*
 * Invokes the callback with null after the weather request throws.
 */
package com.kk.widget.library

import com.kk.widget.model.WeatherBean

internal suspend fun LocationRetryNotifier(
    callback: (WeatherBean?) -> Unit,
) = callback(null)
