/*
 * Invokes the callback once with null; startLocationFlow calls it when the search throws any
 * Exception.
 */
package com.bralerix.app.detail.widget.set

import com.kk.widget.model.WeatherBean

fun notifyLocationError(callback: (WeatherBean?) -> Unit) {
    Unit.also { callback.invoke(null) }
}
