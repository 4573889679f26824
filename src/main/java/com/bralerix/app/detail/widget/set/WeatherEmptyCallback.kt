/*
 * Passes null to the callback when the fetch throws an exception.
 */
package com.bralerix.app.detail.widget.set

import com.kk.widget.model.WeatherBean

class WeatherEmptyCallback(private val label: (WeatherBean?) -> Unit) {
    fun call() {
        label.invoke(null)
    }
}
