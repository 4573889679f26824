/*
 * Reports a failed weather request by passing null to the callback.
 */
package com.kk.widget.library

import com.kk.widget.model.WeatherBean
import kotlinx.coroutines.CoroutineScope

/**
 * 通知请求异常
 */
suspend fun CoroutineScope.notifyRequestFailed(callback: (WeatherBean?) -> Unit) {
    callback.invoke(null)
}
