/*
 * Passes null to the callback when latitude or longitude is empty.
 */
package com.bralerix.app.detail.widget.set

import com.kk.widget.model.WeatherBean

internal fun notifyCallbackError(f: (WeatherBean?) -> Unit) {
    f.invoke(null)
}
