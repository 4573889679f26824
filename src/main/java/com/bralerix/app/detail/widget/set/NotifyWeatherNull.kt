/*
 * Reports having no location or cached coordinates by passing null.
 */
package com.bralerix.app.detail.widget.set

import com.kk.widget.model.WeatherBean

/**
 * 如果没有定位也没有缓存经纬度，回调 null
 */
internal fun notifyWeatherNull(callback: (WeatherBean?) -> Unit) {
    callback.invoke(null)
}
