/*
 * Reports a failed weather request by passing null to the callback.
 */
package com.bralerix.app.detail.widget.set

import com.kk.widget.model.WeatherBean

/**
 * 请求失败时回调
 */
internal fun notifyWeatherFailed(callback: (WeatherBean?) -> Unit) {
    callback.invoke(null)
}
