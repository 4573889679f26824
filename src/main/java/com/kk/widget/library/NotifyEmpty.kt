/*
 * Reports an empty result by passing null to the callback.
 */
package com.kk.widget.library

import com.kk.widget.model.WeatherBean

internal fun notifyEmpty(callback: (WeatherBean?) -> Unit) {
    callback.invoke(null)
}
