/*
 * Reports a missing latitude or longitude by handing the callback null.
 */
package com.kk.widget.library

import com.kk.widget.model.WeatherBean
import kotlinx.coroutines.CoroutineScope

/**
 * 通知天气数据为空
 */
suspend fun CoroutineScope.notifyWeatherMissing(callback: (WeatherBean?) -> Unit) {
    callback.invoke(null)
}
