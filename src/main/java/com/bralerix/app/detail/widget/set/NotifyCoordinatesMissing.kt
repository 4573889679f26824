/*
 * Invokes the callback once with null; startLocationFlow calls it when no coordinates exist at
 * all.
 */
package com.bralerix.app.detail.widget.set

import com.kk.widget.model.WeatherBean

fun notifyCoordinatesMissing(callback: (WeatherBean?) -> Unit) {
    Unit.also { callback.invoke(null) }
}
