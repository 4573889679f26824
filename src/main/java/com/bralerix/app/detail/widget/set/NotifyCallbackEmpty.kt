/*
 * Passes null to the callback when no coordinates are known.
 */
package com.bralerix.app.detail.widget.set

import com.kk.widget.model.WeatherBean

internal fun notifyCallbackEmpty(f: (WeatherBean?) -> Unit) {
    f.invoke(null)
}
