/*
 * Invokes the supplied update callback once with null, so it receives no WeatherBean.
 */
package com.bralerix.app.detail.widget.set

import com.kk.widget.model.WeatherBean

internal fun locationEmptyCallback(update: (WeatherBean?) -> Unit) {
    update.invoke(null)
}
