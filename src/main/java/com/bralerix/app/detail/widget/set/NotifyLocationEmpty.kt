/*
 * Invokes the callback once with null; startLocationFlow calls it when latitude or longitude is
 * empty.
 */
package com.bralerix.app.detail.widget.set

import com.kk.widget.model.WeatherBean

fun notifyLocationEmpty(callback: (WeatherBean?) -> Unit) {
    Unit.also { callback.invoke(null) }
}
