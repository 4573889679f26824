/*
 * Reports a failed location search by invoking callback with null.
 */
package com.bralerix.app.detail.widget.set

import com.kk.widget.model.WeatherBean

/**
 * 位置搜索失败回调
 */
suspend fun searchWeatherNotifyCoroutine(
    callback: (WeatherBean?) -> Unit
) {
    callback.invoke(null)
}
