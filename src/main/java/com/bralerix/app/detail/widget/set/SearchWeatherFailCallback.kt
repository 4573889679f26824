/*
 * Passes null to the given update callback once, giving the caller no weather data.
 */
package com.bralerix.app.detail.widget.set

import com.kk.widget.model.WeatherBean

internal fun locationFailureCallback(update: (WeatherBean?) -> Unit) {
    update.invoke(null)
}
