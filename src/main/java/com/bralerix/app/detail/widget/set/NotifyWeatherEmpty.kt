/*
 * Reports missing coordinates by passing null to the callback.
 */
package com.bralerix.app.detail.widget.set

import com.kk.widget.model.WeatherBean

/**
 * 经纬度为空时回调
 */
internal fun notifyWeatherEmpty(callback: (WeatherBean?) -> Unit) {
    callback.invoke(null)
}
