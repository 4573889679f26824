/*
 * Passes null to the callback when lat or lon is empty.
 */
package com.bralerix.app.detail.widget.set

import com.kk.widget.model.WeatherBean

class WeatherFailureCallback(private val label: (WeatherBean?) -> Unit) {
    fun call() {
        label.invoke(null)
    }
}
