/*
 * Reports a missing location by passing null to the callback.
 */
package com.kk.widget.library

import com.kk.widget.model.WeatherBean

internal fun notifyNull(callback: (WeatherBean?) -> Unit) {
    callback.invoke(null)
}
