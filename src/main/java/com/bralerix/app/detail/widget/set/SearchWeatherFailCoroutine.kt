/*
 * Signals a weather lookup failure by invoking callback with null.
 */
package com.bralerix.app.detail.widget.set

import com.kk.widget.model.WeatherBean

/**
 * 异常回调
 */
suspend fun searchWeatherFailCoroutine(
    callback: (WeatherBean?) -> Unit
) {
    callback.invoke(null)
}
