/*
 * Passes null when no live or cached coordinates exist.
 */
package com.bralerix.app.detail.widget.set

import com.kk.widget.model.WeatherBean

class WeatherNullCallback(private val label: (WeatherBean?) -> Unit) {
    fun call() {
        label.invoke(null)
    }
}
