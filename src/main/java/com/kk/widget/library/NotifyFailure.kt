/*
 * Reports a failed request by passing null to the callback.
 */
package com.kk.widget.library

import com.kk.widget.model.WeatherBean

internal fun notifyFailure(callback: (WeatherBean?) -> Unit) {
    callback.invoke(null)
}
