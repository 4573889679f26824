/*
 * Reports the no-location case by passing null to the callback.
 */
package com.kk.widget.library

import com.kk.widget.model.WeatherBean
import kotlinx.coroutines.CoroutineScope

/**
 * 通知天气为空
 */
suspend fun CoroutineScope.notifyWeatherEmpty(callback: (WeatherBean?) -> Unit) {
    callback.invoke(null)
}
