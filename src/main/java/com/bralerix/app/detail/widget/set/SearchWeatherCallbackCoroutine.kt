/*
 * Reports a missing location by invoking the callback with null.
 */
package com.bralerix.app.detail.widget.set

import com.kk.widget.model.WeatherBean

/**
 * 未获取到位置信息回调
 */
suspend fun searchWeatherCallbackCoroutine(
    callback: (WeatherBean?) -> Unit
) {
    callback.invoke(null)
}
