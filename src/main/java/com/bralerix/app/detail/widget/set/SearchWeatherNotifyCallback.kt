/*
 * Calls the update callback a single time with null in place of a WeatherBean.
 */
package com.bralerix.app.detail.widget.set

import com.kk.widget.model.WeatherBean

internal fun locationNotifyCallback(update: (WeatherBean?) -> Unit) {
    update.invoke(null)
}
